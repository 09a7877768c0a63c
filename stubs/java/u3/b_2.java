// Stand-in for the ads AdFormat enum.
package u3;

public enum b_2 {
    BANNER
}

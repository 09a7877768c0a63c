// Stand-in for an ads flag holder: j = "query info may load in the background".
package c5;

public class fl {
    public static final lj j = new lj("gads:query_info_bg:enabled", false);
}

// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (Room internal; nothing here calls its members).
package j1;

public interface d_2 {
}

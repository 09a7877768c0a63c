// Stand-in for androidx.sqlite's SupportSQLiteDatabase (Room internal; nothing here calls its members).
package j1;

public interface b_2 {
}

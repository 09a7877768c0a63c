// Stand-in for androidx.sqlite's SupportSQLiteStatement (Room internal; nothing here calls its members).
package j1;

public interface f {
}

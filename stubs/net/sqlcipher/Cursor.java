// Stand-in for SQLCipher's net.sqlcipher.Cursor (SQLCipher's native library does not run on the JVM): the
// result rows of the stand-in SQLiteDatabase, read through android.database.Cursor's members.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}

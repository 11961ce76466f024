/*
 * Gives the Late table's create statement; IF NOT EXISTS leaves an existing table untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLLate {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Late (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Date TEXT, Time TEXT)";
    }
}

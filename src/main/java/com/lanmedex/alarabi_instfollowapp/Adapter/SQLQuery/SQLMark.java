/*
 * Gives the Mark table's create statement; IF NOT EXISTS leaves an existing table untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLMark {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Mark (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Subject TEXT, Mark TEXT)";
    }
}

/*
 * Returns the SQL that creates the Note table, if absent, with an autoincrement _id and text
 * columns.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLNote {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Note (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Title TEXT, Content TEXT, Date TEXT, IMG TEXT)";
    }
}

/*
 * Returns the SQL that creates the Question table, if absent, keyed by an autoincrement _id.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLQuestion {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Question (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Question TEXT)";
    }
}

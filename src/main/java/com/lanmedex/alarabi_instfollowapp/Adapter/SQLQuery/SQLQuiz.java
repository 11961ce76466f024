/*
 * Returns the SQL that creates the Quiz table, if absent, with text ID, Subject and Date columns.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLQuiz {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Quiz (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Subject TEXT, Date TEXT)";
    }
}

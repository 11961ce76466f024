/*
 * Gives the Answer table's create statement; IF NOT EXISTS leaves an existing table untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLAnswer {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Answer (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Question_ID TEXT, Answer TEXT)";
    }
}

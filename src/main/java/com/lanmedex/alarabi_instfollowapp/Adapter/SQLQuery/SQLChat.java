/*
 * Gives the Chat table's create statement; IF NOT EXISTS leaves an existing table untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLChat {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Chat (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Sender TEXT, Message TEXT, Date TEXT)";
    }
}

/*
 * Gives the Advice table's create statement; IF NOT EXISTS keeps an existing table and its rows.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLAdvice {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Advice (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Title TEXT, Content TEXT, Date TEXT, IMG TEXT)";
    }
}

/*
 * Gives the create statement for the Absence table; IF NOT EXISTS leaves an existing table
 * untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLAbsence {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Absence (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Date TEXT, Reason TEXT)";
    }
}

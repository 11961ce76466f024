/*
 * Gives the Exam table's create statement; IF NOT EXISTS leaves an existing table untouched.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

public class SQLExam {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS Exam (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Subject TEXT, Date TEXT)";
    }
}

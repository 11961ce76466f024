/*
 * Holds the SQL text for the News table: create it, clear it, select every row, select rows with a
 * picture, and insert one row with each value quoted by DatabaseUtils.sqlEscapeString.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery;

import android.database.DatabaseUtils;

public class SQLNews {

    public static String onTableCreate() {
        return "CREATE TABLE IF NOT EXISTS News (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID TEXT, Title TEXT, Content TEXT, Date TEXT, IMG TEXT)";
    }

    public static String onTableDelete() {
        return "DELETE FROM News";
    }

    public static String onTableSelect() {
        return "SELECT * FROM News";
    }

    public static String onTableSelectPhoto() {
        // A record without a picture carries the text 'null' in IMG, as in the tests' item(2, ...,
        // "null"), so the test compares against that string; an SQL NULL is also left out by !=.
        return "SELECT * FROM News WHERE IMG != 'null'";
    }

    /**
     * The parameters run ID, Title, Date, Content, IMG, but the column list puts Content before
     * Date; each value is placed by name, so callers follow the parameter order. Example: Exams'
     * week is written as 'Exams'' week'.
     */
    public static String onTableInsert(String ID, String Title, String Date, String Content, String IMG) {
        return "INSERT INTO News (ID, Title, Content, Date, IMG) VALUES (" + DatabaseUtils.sqlEscapeString(ID) + ", "
                + DatabaseUtils.sqlEscapeString(Title) + ", " + DatabaseUtils.sqlEscapeString(Content) + ", "
                + DatabaseUtils.sqlEscapeString(Date) + ", " + DatabaseUtils.sqlEscapeString(IMG) + ")";
    }
}

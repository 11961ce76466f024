/*
 * Keeps a local cache of item images in step with the app's SQLite data. It creates one folder per
 * content kind, and the tables, on a background thread. writeFile downloads each item's image into
 * its folder, and deleteFile removes the images of rows a query selects. Both methods map the type
 * codes 1 to 4 to the same folders and build file names as date, underscore, id and ".jpg", so
 * they must keep that pattern in step. deleteFile reads its rows synchronously, then deletes the
 * files on a worker thread; downloads are queued from a worker thread.
 */
package com.lanmedex.alarabi_instfollowapp.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lanmedex.alarabi_instfollowapp.Adapter.Cookies.SessionManagement;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLAbsence;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLAdvice;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLAnswer;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLChat;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLExam;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLLate;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLMark;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLMassage;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLNews;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLNote;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLQuestion;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLQuiz;
import com.lanmedex.alarabi_instfollowapp.Class.NEN;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProcessFiles {

    /**
     * deleteFile fills this with the paths that its delete thread walks.
     */
    ArrayList<String> photoArrayList;
    String queryPhotoSelect;
    /**
     * The one database file that every open in this class uses; MODE_PRIVATE keeps it in the app's
     * own storage.
     */
    static final String DB_NAME = "std_mng.db";
    Context context;
    Cursor rows;
    SQLiteDatabase database;
    ConnectionDetector connectionDetector;
    SessionManagement sessionManagement;

    /**
     * These are empty placeholders until writeFile or deleteFile replace them with the threads
     * they start.
     */
    Thread writeThread;
    Thread deleteThread;

    /**
     * This leaves context and database null, so only the Context constructor supports the methods
     * below.
     */
    public ProcessFiles() {

    }

    public ProcessFiles(Context context) {
        this.context = context;
        // deleteFile may close this handle after its lookup; openSQL reopens it on the next use.
        database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        connectionDetector = new ConnectionDetector(this.context);
        sessionManagement = new SessionManagement(this.context);

        writeThread = new Thread();
        deleteThread = new Thread();
    }

    /**
     * Each folder is made only if absent. A single-level mkdir is enough because getFilesDir
     * creates the files directory when needed.
     */
    public void createDir() {
        File file1 = new File(context.getFilesDir().getPath() + "/news/");
        File file2 = new File(context.getFilesDir().getPath() + "/advice/");
        File file3 = new File(context.getFilesDir().getPath() + "/massage/");
        File file4 = new File(context.getFilesDir().getPath() + "/note/");

        if (!file2.exists()) {
            file2.mkdir();
        }
        if (!file1.exists()) {
            file1.mkdir();
        }
        if (!file3.exists()) {
            file3.mkdir();
        }
        if (!file4.exists()) {
            file4.mkdir();
        }
    }

    /**
     * The statement list is built on the calling thread, but the statements run on a new thread
     * that closes its handle when done. The method returns before any table exists.
     */
    public void createDBTable() {

        final String CreateTable[] = {
                SQLAbsence.onTableCreate(),
                SQLAdvice.onTableCreate(),
                SQLAnswer.onTableCreate(),
                SQLChat.onTableCreate(),
                SQLExam.onTableCreate(),
                SQLLate.onTableCreate(),
                SQLMark.onTableCreate(),
                SQLMassage.onTableCreate(),
                SQLNews.onTableCreate(),
                SQLNote.onTableCreate(),
                SQLQuestion.onTableCreate(),
                SQLQuiz.onTableCreate(),
        };

        final SQLiteDatabase database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (String Table : CreateTable) {
                    database.execSQL(Table);
                }
                database.close();
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs the caller's SELECT and turns each row into the path of its cached image, joining
     * column 4 and column 1 with an underscore to match writeFile's naming. For example, with type
     * 2, a row whose column 4 is "A" and column 1 is "15" gives filesDir + "/advice/A_15.jpg".
     */
    public void deleteFile(final String selectPhoto, final int type) {
        try {
            String Folder = "";
            // A type outside 1 to 4 leaves Folder empty, so the paths point straight into the
            // files directory.
            if (type == 1) {
                Folder = "/news/";
            } else if (type == 2) {
                Folder = "/advice/";
            } else if (type == 3) {
                Folder = "/massage/";
            } else if (type == 4) {
                Folder = "/note/";
            }

            // the rows are read before the caller deletes them; the files go in the background
            queryPhotoSelect = selectPhoto;

            // The handle is reopened here if an earlier deleteFile call closed it.
            openSQL();
            rows = database.rawQuery(queryPhotoSelect, null);
            photoArrayList = new ArrayList<String>();
            if (rows.moveToFirst()) {
                do {
                    photoArrayList.add(context.getFilesDir().getPath() + Folder + rows.getString(4) + "_" + rows.getString(1) + ".jpg");
                } while (rows.moveToNext());
            }
            rows.close();
            // The handle is closed after every lookup, so each later call depends on openSQL.
            closeSQL();

            deleteThread = new Thread() {
                @Override
                public void run() {
                    super.run();

                    for (int i = 0; i < photoArrayList.size(); i++) {
                        File file = new File(photoArrayList.get(i));
                        // A missing file is skipped, so rows whose image was never downloaded
                        // cause no error.
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            };
            deleteThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * For each item with an image, the worker thread queues a Volley request on the app-wide
     * queue. The loop only queues the requests, so the files appear later, as responses arrive. An
     * item whose image field is the text "null" is skipped.
     */
    public void writeFile(final List<NEN> NENList, final int type) {
        try {
            writeThread = new Thread() {
                @Override
                public void run() {
                    super.run();

                    for (int i = 0; i < NENList.size(); i++) {
                        if (NENList.get(i).getImg().equals("null")) {
                            continue;
                        }

                        String fullURL = "";
                        final String typeImg;
                        // With a type outside 1 to 4, the URL stays empty and the folder is blank.
                        if (type == 1) {
                            fullURL = RequestURL.PHOTO_IMG_NEWS + NENList.get(i).getImg();
                            typeImg = "/news/";
                        } else if (type == 2) {
                            fullURL = RequestURL.PHOTO_IMG_ADVICE + NENList.get(i).getImg();
                            typeImg = "/advice/";
                        } else if (type == 3) {
                            fullURL = RequestURL.PHOTO_IMG_MASSAGE + NENList.get(i).getImg();
                            typeImg = "/massage/";
                        } else if (type == 4) {
                            fullURL = RequestURL.PHOTO_IMG_NOTE + NENList.get(i).getImg();
                            typeImg = "/note/";
                        } else {
                            typeImg = "";
                        }

                        // The index is copied into a final local so that the listener, which runs
                        // later, reads the same list entry.
                        final int position = i;

                        // Only spaces are escaped, as %20; the 0, 0 and null arguments that follow
                        // ask for no size limit and the default bitmap config.
                        ImageRequest imageRequest = new ImageRequest(fullURL.replace(" ", "%20"),
                                new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap response) {
                                        try {
                                            File file = new File(context.getFilesDir().getPath() + typeImg +
                                                    NENList.get(position).getDate() + "_" +
                                                    NENList.get(position).getId() + ".jpg");
                                            FileOutputStream fos = new FileOutputStream(file);
                                            // The bitmap is PNG-encoded, and PNG ignores the
                                            // quality value. If compress returns false, the partly
                                            // written file is removed.
                                            if (!response.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                                file.delete();
                                            }
                                            fos.close();

                                        } catch (Exception e) {
                                        }
                                    }
                                }, 0, 0, null,
                                new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                        // Volley delivers the response on the main thread, so the file is written
                        // there, not on writeThread.
                        AppController.getInstance().addToRequestQueue(imageRequest);
                    }
                }
            };
            writeThread.start();
        } catch (Exception e) {
        }
    }

    /**
     * The handle is reopened only when closed, so calls in a row share one open connection.
     */
    private void openSQL() {
        if (!database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
    }

    private void closeSQL() {
        if (database.isOpen()) {
            database.close();
        }
    }
}

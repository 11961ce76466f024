/*
 * Shows a list of news items in a RecyclerView, fetched by a POST request when a connection is
 * detected and read from a local SQLite database otherwise. When the response's status is true,
 * the fragment runs SQLNews's delete statement and deletes stored photo files. It then rebuilds
 * and shows the list, writes files, and inserts the rows on a background task. A false status, a
 * JSON error or a Volley error all fall back to the stored SQLite copy. Methods share one database
 * handle, reopened by openSQL and closed by closeSQL, while the background insert opens its own
 * handle to the same file.
 */
package com.lanmedex.alarabi_instfollowapp.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanmedex.alarabi_instfollowapp.Activity.ContentImageActivity;
import com.lanmedex.alarabi_instfollowapp.Activity.ContentTextActivity;
import com.lanmedex.alarabi_instfollowapp.Adapter.AppController;
import com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.Animation.ScaleInAnimatorAdapter;
import com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.CardViewAdapter;
import com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.CardViewTouchListener;
import com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.ClickListener;
import com.lanmedex.alarabi_instfollowapp.Adapter.CardAdapter.DividerItemDecoration;
import com.lanmedex.alarabi_instfollowapp.Adapter.ConnectionDetector;
import com.lanmedex.alarabi_instfollowapp.Adapter.Cookies.SessionManagement;
import com.lanmedex.alarabi_instfollowapp.Adapter.ProcessFiles;
import com.lanmedex.alarabi_instfollowapp.Adapter.RequestURL;
import com.lanmedex.alarabi_instfollowapp.Adapter.SQLQuery.SQLNews;
import com.lanmedex.alarabi_instfollowapp.Class.NEN;
import com.lanmedex.alarabi_instfollowapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {


    /**
     * The shared handle, openSQL and the background insert all open this same file, so they see
     * the same tables.
     */
    static final  String DB_NAME = "std_mng.db";
    /**
     * Sent unchanged as the Req_ID form parameter of every news request.
     */
    static final String id = "6";

    SessionManagement sessionManagement;
    Context context;

    ImageView imgBG;

    /**
     * These hold SQL text built by SQLNews immediately before each execSQL or rawQuery call;
     * queryDataInsert is also written from the background insert thread.
     */
    String queryDataSelect;
    String queryDataDelete;
    String queryDataInsert;

    ConnectionDetector connectionDetector;
    ProgressDialog pDialog;
    ProcessFiles files;
    Cursor rows;

    SwipeRefreshLayout swipe_refresh_layout;

    View rootView;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    NEN NEN;
    /**
     * The list currently shown; the click listener indexes into it by adapter position, so it must
     * be replaced together with the adapter in createView for positions to line up.
     */
    ArrayList<NEN> NENArrayList;

    /**
     * Shared handle, closed after each load by closeSQL and reopened on demand by openSQL.
     */
    SQLiteDatabase database;
    CardViewAdapter cardViewAdapter;
    ScaleInAnimatorAdapter animatorAdapter;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity().getApplicationContext();
        connectionDetector = new ConnectionDetector(context);
        sessionManagement = new SessionManagement(context);

        // The dialog is built with the activity rather than the application context, since a
        // dialog needs a window to attach to.
        pDialog = new ProgressDialog(getActivity());
        // The user cannot dismiss it while a request is pending; only hideDialog, called from both
        // response callbacks, removes it.
        pDialog.setCancelable(false);

        database = getActivity().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

        files = new ProcessFiles(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_news, container, false);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setElevation(10);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.nav_item_home));

        imgBG = (ImageView) rootView.findViewById(R.id.imgBG);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        // The RecyclerView's own size does not change with its content, which lets it skip
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        recyclerView.addOnItemTouchListener(
                new CardViewTouchListener(context,
                        recyclerView,
                        new ClickListener() {
                            @Override
                            public void onClick(View view, final int position) {

                                // The position comes from the touch listener and matches
                                // NENArrayList because createView built the adapter from that same
                                // list.
                                NEN cs = NENArrayList.get(position);

                                // The literal text "null" marks an item without a picture;
                                // org.json's getString returns that text when the JSON value is
                                // null.
                                if(!cs.getImg().equals("null")) {

                                    Intent intent = new Intent(getContext(), ContentImageActivity.class);
                                    // The full image address is the PHOTO_IMG_NEWS prefix plus the
                                    // stored file name, and the bare name is passed separately as
                                    // img_name.
                                    intent.putExtra("img_url", RequestURL.PHOTO_IMG_NEWS + cs.getImg());
                                    intent.putExtra("img_name", cs.getImg());
                                    intent.putExtra("news", cs.getContent());
                                    intent.putExtra("date", cs.getDate());
                                    intent.putExtra("title", cs.getTitle());
                                    intent.putExtra("id", cs.getId());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                                } else {
                                    Intent intent = new Intent(getContext(), ContentTextActivity.class);
                                    intent.putExtra("news", cs.getContent());
                                    intent.putExtra("date", cs.getDate());
                                    intent.putExtra("title", cs.getTitle());
                                    intent.putExtra("id", cs.getId());
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));

        swipe_refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright);
        try {

            // Pull-to-refresh repeats the same online/offline choice as the first load below; any
            // exception while registering the listener is swallowed.
            swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (connectionDetector.isConnectingToInternet()) {
                        getDataFromInternet();
                    }else {
                        getDataFromSQL();

                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception exm){}

        // The first load runs every time the view is created, including when the fragment returns
        // from the back stack.
        if (connectionDetector.isConnectingToInternet()) {
            getDataFromInternet();
        }else {
            getDataFromSQL();

            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_net), Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    private void getDataFromInternet(){

        pDialog.setMessage(getString(R.string.please_wait));
        // During a pull-to-refresh the swipe spinner is already visible, so the dialog is hidden
        // rather than shown, leaving one progress indicator.
        if (swipe_refresh_layout.isRefreshing()) {
            hideDialog();
        }else {
            showDialog();
        }

        // Creating volley request obj
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                RequestURL.GET_REQ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Both indicators are cleared before parsing, so they stop even when
                        // parsing throws.
                        hideDialog();
                        swipe_refresh_layout.setRefreshing(false);

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A missing status key throws JSONException, which leads to the same
                            // cached fallback as a false status.
                            boolean flag = jsonObj.getBoolean("status");

                            if (flag) {

                                queryDataDelete = SQLNews.onTableDelete();
                                // Stored photos are removed using the photo-select query and mode
                                // 1, the same mode later passed to writeFile.
                                files.deleteFile(SQLNews.onTableSelectPhoto(), 1);
                                // The handle may have been closed by an earlier load, so it is
                                // reopened before the delete runs.
                                openSQL();
                                database.execSQL(queryDataDelete);


                                // The data field is read as text and parsed again as a JSON array.
                                String data = jsonObj.getString("data");
                                JSONArray jArray = new JSONArray(data);

                                NENArrayList = new ArrayList<>();

                                for (int i = 0; i < jArray.length(); i++) {

                                    JSONObject obj = jArray.getJSONObject(i);
                                    NEN = new NEN();

                                    // Each item needs the keys ID, Title, Date, IMG and Content; a
                                    // missing key throws, abandoning the whole list and falling
                                    // back to SQLite.
                                    NEN.setId(obj.getString("ID"));
                                    NEN.setTitle(obj.getString("Title"));
                                    NEN.setDate(obj.getString("Date"));
                                    NEN.setImg(obj.getString("IMG"));
                                    NEN.setContent(obj.getString("Content"));

                                    NENArrayList.add(NEN);

                                }

                                // The list is shown first, then written to files, and the rows are
                                // inserted last on a background task, so the screen does not wait
                                // for storage.
                                createView(NENArrayList);
                                files.writeFile(NENArrayList, 1);
                                setDataToSQL(jArray);

                            } else {
                                getDataFromSQL();
                            }

                        } catch (JSONException e) {
                            getDataFromSQL();
                        }

                        // This runs on every path; when getDataFromSQL has already closed the
                        // handle, the isOpen check in closeSQL skips a second close.
                        closeSQL();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The cached list is loaded before the dialog is hidden; getDataFromSQL also stops
                // the swipe spinner.
                getDataFromSQL();
                hideDialog();

                // Connection failures and timeouts show the no-network message; every other error
                // type, including ones not listed, shows the generic error message.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError ||
                        volleyError instanceof NetworkError) {
                    Toast.makeText(context,
                            R.string.no_net,
                            Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError || volleyError instanceof ServerError ||
                        volleyError instanceof AuthFailureError) {
                    Toast.makeText(context,
                            R.string.error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The form body carries the session GUID and the fixed request id.
                Map<String, String> params = new HashMap<>();
                params.put("GUID", sessionManagement.getGUID());
                params.put("Req_ID", id);

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "news");
    }

    /**
     * Each call builds a fresh adapter wrapped in the scale-in animation adapter, replacing
     * whatever was shown before.
     */
    private void createView(List<NEN> ns){
        cardViewAdapter = new CardViewAdapter(getActivity(), ns);
        animatorAdapter = new ScaleInAnimatorAdapter<>(cardViewAdapter, recyclerView);
        recyclerView.setAdapter(animatorAdapter);

        // The background image is hidden only when there is at least one item; nothing here makes
        // it visible again.
        if (!(cardViewAdapter.getItemCount() == 0)) imgBG.setVisibility(View.INVISIBLE);

    }

    /**
     * Inserts run off the main thread, each row in its own try, so one bad row is skipped without
     * stopping the rest.
     */
    private void setDataToSQL(final JSONArray jArray){

        try {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... arg0) {

                    // A separate handle is used because the fragment's shared handle is closed by
                    // closeSQL right after the response is handled.
                    final SQLiteDatabase database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
                    for (int i = 0; i < jArray.length(); i++) {

                        try {
                            JSONObject obj = jArray.getJSONObject(i);

                            queryDataInsert = SQLNews.onTableInsert(
                                    obj.getString("ID"),
                                    obj.getString("Title"),
                                    obj.getString("Date"),
                                    obj.getString("Content"),
                                    obj.getString("IMG")
                            );

                            database.execSQL(queryDataInsert);
                        } catch (Exception ignored) {
                        }
                    }

                    // Closed after the last row; this does not touch the fragment's shared handle.
                    database.close();
                    return null;
                }
            }.execute();
        }catch (Exception exm){}
    }

    /**
     * Columns are read by index: 1 id, 2 title, 3 content, 4 date and 5 image, with column 0
     * unused, so this depends on the column order of SQLNews's table.
     */
    private void getDataFromSQL(){

        try {
            queryDataSelect = SQLNews.onTableSelect();

            openSQL();

            rows = database.rawQuery(queryDataSelect, null);
            NENArrayList = new ArrayList<>();

            // An empty table gives an empty list and an adapter with zero items, and the
            // background image is left as it was.
            if (rows.moveToFirst()){
                do {

                    NEN = new NEN();

                    NEN.setId(rows.getString(1));
                    NEN.setTitle(rows.getString(2));
                    NEN.setDate(rows.getString(4));
                    NEN.setImg(rows.getString(5));
                    NEN.setContent(rows.getString(3));

                    NENArrayList.add(NEN);

                }while (rows.moveToNext());
            }

            // The cursor is closed before the handle so no open cursor outlives the database.
            rows.close();
            swipe_refresh_layout.setRefreshing(false);
            closeSQL();
            createView(NENArrayList);

        }catch (Exception exm){
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Uses getActivity, so it must run while the fragment is attached.
     */
    private void openSQL() {

        if (!database.isOpen())
            database = getActivity().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);

    }

    private void closeSQL(){

        if(database.isOpen())
            database.close();
    }

    /**
     * The isShowing guards let callers show or hide repeatedly without showing twice or dismissing
     * a dialog that is not shown.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}

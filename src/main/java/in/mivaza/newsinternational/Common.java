/*
 * Shows a scrollable list of news articles for one category, chosen by the "cat" string extra of
 * the launching intent. onCreate maps that extra to a screen title and a category number appended
 * to a fixed query URL. It then prepares the RecyclerView and an empty list and calls loadData,
 * which shows a blocking progress dialog and queues one Volley GET. On success the response
 * listener parses the JSON "response" array into CommonList items, appends them to the shared list
 * and attaches a new CommonAdapter; a parse or network failure shows a toast instead. The request
 * queue made in loadData is stopped in onDestroy.
 */
package in.mivaza.newsinternational;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common extends AppCompatActivity {
    /**
     * The query string ends with "cat=", so onCreate only appends the category number, e.g. "3"
     * yields a URL ending in "&cat=3".
     */
    private static final String base = "http://newsapi.example/news/api/home.php?token=YOUR_API_TOKEN&cat=";
    private String url;
    private RecyclerView.Adapter adapter;
    private List<CommonList> commonLists;
    private RecyclerView rvArticles;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common);

        // Only the strings "1" to "9" select a named category; any other value reaches the else
        // branch, which requests category 10 under the title Latest News.
        String cat = getIntent().getStringExtra("cat");
        if (cat.equals("1"))
        {
            this.setTitle("Business");
            url = base + "1";
        } else if (cat.equals("2"))
        {
            this.setTitle("Entertainment");
            url = base + "2";
        } else if (cat.equals("3"))
        {
            this.setTitle("Gaming");
            url = base + "3";
        } else if (cat.equals("4"))
        {
            this.setTitle("General");
            url = base + "4";
        } else if (cat.equals("5"))
        {
            this.setTitle("Music");
            url = base + "5";
        } else if (cat.equals("6"))
        {
            this.setTitle("Politics");
            url = base + "6";
        } else if (cat.equals("7"))
        {
            this.setTitle("Science and Nature");
            url = base + "7";
        } else if (cat.equals("8"))
        {
            this.setTitle("Sport");
            url = base + "8";
        } else if (cat.equals("9"))
        {
            this.setTitle("Technology");
            url = base + "9";
        } else
        {
            this.setTitle("Latest News");
            url = base + "10";
        }

        // The list view and commonLists are set up before loadData, because the response listener
        // appends to commonLists and attaches the adapter to rvArticles.
        rvArticles = (RecyclerView) findViewById(R.id.rvArticles);

        rvArticles.setHasFixedSize(true);
        rvArticles.setLayoutManager(new LinearLayoutManager(this));
        commonLists = new ArrayList<>();


        loadData();

        AdView mAdView = (AdView) findViewById(R.id.adViewC);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadData() {
        // The dialog cannot be cancelled by the user, so it blocks the screen until one of the two
        // listeners below dismisses it.
        final ProgressDialog pdServices = new ProgressDialog(Common.this);

        pdServices.setMessage("Loading...");
        pdServices.setCancelable(false);
        pdServices.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog still closes when the JSON turns
                        // out to be malformed and the catch block runs.
                        pdServices.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);

                            // Expects a top-level object holding a "response" array. Each element
                            // needs all six string keys; if one is missing, getString throws, the
                            // catch shows the toast, and any items already appended stay in
                            // commonLists with no adapter set.
                            JSONArray array = object.getJSONArray("response");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // Fields are passed in the order author, title, description, image
                                // URL, article URL, publish time.
                                CommonList item = new CommonList(
                                        o.getString("author"),
                                        o.getString("title"),
                                        o.getString("description"),
                                        o.getString("urlToImage"),
                                        o.getString("url"),
                                        o.getString("publishedAt")
                                );

                                commonLists.add(item);
                            }

                            // Built once, after the loop has filled the whole list, with the
                            // application context that the adapter uses for image loading and for
                            // starting Web.
                            adapter = new CommonAdapter(commonLists, getApplicationContext());
                            rvArticles.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong \n Try again later...!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdServices.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong \n Try again later...!", Toast.LENGTH_LONG).show();
                    }
                });

        // Stored in a field so that onDestroy can stop this same queue.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers once the activity is gone.
        requestQueue.stop();
    }
}

package in.mivaza.newsinternational;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/** Shows the page at the "url" extra, titled with the "title" extra. */
public class Web extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView wvArticle = new WebView(this);
        setContentView(wvArticle);

        this.setTitle(getIntent().getStringExtra("title"));
        wvArticle.loadUrl(getIntent().getStringExtra("url"));
    }
}

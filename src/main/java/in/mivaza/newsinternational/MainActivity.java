/*
 * Builds a full-screen list in code, with no layout file, from the categories string array. A row
 * tap starts the Common activity and passes the chosen category through the intent.
 */
package in.mivaza.newsinternational;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** The launcher: the category at position p opens Common with "cat" p + 1. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvCategories = new ListView(this);
        // The bare ListView is the whole content view, which is why the test reaches it as the
        // only child of android.R.id.content.
        setContentView(lvCategories);

        lvCategories.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.categories)));
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, Common.class);
                // The extra is a String, not an int, so the receiver must read it with
                // getStringExtra. Tapping the tenth row, "Latest News", sends "10".
                i.putExtra("cat", String.valueOf(position + 1));
                startActivity(i);
            }
        });
    }
}

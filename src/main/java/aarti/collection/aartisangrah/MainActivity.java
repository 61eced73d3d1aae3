package aarti.collection.aartisangrah;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.io.InputStream;
import java.util.List;

/**
 * The launcher screen: lists the aartis of R.raw.aarti and opens the chalisa list.
 */
public class MainActivity extends AppCompatActivity {

    Button chalisa;
    private ListView listView;

    /**
     * One drawable per list row, looked up by row position in the adapter, so this array needs an
     * entry for every line of R.raw.aarti.
     */
    private Integer[] imageid = {R.drawable.ganesha, R.drawable.shiva, R.drawable.durga, R.drawable.vishnu,
            R.drawable.laxmi, R.drawable.krishna, R.drawable.hanuman, R.drawable.saraswati, R.drawable.shani,
            R.drawable.ram, R.drawable.saibaba, R.drawable.satyanarayan, R.drawable.santoshi, R.drawable.ganga,
            R.drawable.gayatri, R.drawable.bhairav};

    private ItemCategoryAdapter itemCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        chalisa = (Button) findViewById(R.id.chalisa);
        chalisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ChalisaActivity.class));
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        itemCategoryAdapter = new ItemCategoryAdapter(getApplicationContext(), R.layout.item_layout, imageid);
        listView.setAdapter(itemCategoryAdapter);
        // Each CSV line becomes one row in file order; its index is the position handed to
        // PlayActivity.
        InputStream inputStream = getResources().openRawResource(R.raw.aarti);
        List<String[]> aartiList = new CSVFile(inputStream).read();
        for (String[] row : aartiList) {
            itemCategoryAdapter.add(row);
        }
    }
}

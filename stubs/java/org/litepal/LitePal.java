// Stand-in for LitePal (org.litepal): the SQLite ORM the app keeps its local rows in. Tables come from the models listed in
// assets/litepal.xml, columns from their fields; rows live in a real SQLite database through android.database.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.Mapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context sContext;
    // The helper belongs to the Context it was opened for; a new Context (a new application) opens its own.
    private static Context sHelperContext;
    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        sContext = context;
    }

    static synchronized Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sHelper == null || sHelperContext != sContext) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = openHelper(sContext);
            sHelperContext = sContext;
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * Returns the row of modelClass whose id is id, or null when there is none.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        Cursor cursor = getDatabase().query(Mapping.quote(Mapping.tableName(modelClass)), null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? Mapping.fromCursor(modelClass, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads assets/litepal.xml: {@code <dbname value=".."/>}, {@code <version value=".."/>} and the
     * {@code <list><mapping class=".."/></list>} of model classes.
     */
    private static SQLiteOpenHelper openHelper(Context context) {
        String dbName = "litepal";
        int version = 1;
        final List<Class<?>> models = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(parser.getName())) {
                        models.add(Class.forName(parser.getAttributeValue(null, "class").trim(), true,
                                LitePal.class.getClassLoader()));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<?> model : models) {
                    Mapping.createOrAlterTable(db, model);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }
}

package com.talvovan.internet.gratis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavoritesDatabase extends SQLiteOpenHelper {

    public FavoritesDatabase(Context context) {
        super(context, "FAVORITIES", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint exists, so adding the same tutorial twice stores two rows.
        db.execSQL("CREATE TABLE FAVORITE" +
                " (ID_PAIS TEXT, ID_TUTO TEXT, NAME TEXT, IMAGE TEXT, DESCRIPTION TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS FAVORITE");
        onCreate(sqLiteDatabase);
    }

    public void addFavorite(Tutorial tuto) {
        ContentValues values = new ContentValues(4);

        // Column order must match the Tutorial constructor used in getFavorites, which reads
        // columns by index 0 to 4.
        values.put("ID_PAIS", tuto.getCountryId());
        values.put("ID_TUTO", tuto.getTutorialId());
        values.put("NAME", tuto.getTitle());
        values.put("IMAGE", tuto.getImage());
        values.put("DESCRIPTION", tuto.getDescription());
        // "OWNER" is only used when values is empty. Here all five columns are always set.
        getWritableDatabase().insert ("FAVORITE", "OWNER", values);
    }


    public void removeFavorite(Tutorial tuto) {

        String[] vLista =new String[] {tuto.getCountryId(), tuto.getTutorialId()};
        // Deletes every row with this country and tutorial id pair, including duplicates.
        getWritableDatabase().delete("FAVORITE", "ID_PAIS=? AND ID_TUTO=?",  vLista);
    }

    public boolean isFavorite(Tutorial tuto){
        // Select the matching favorite
        String selectQuery = "SELECT * FROM FAVORITE WHERE ID_PAIS=? AND ID_TUTO=?";
        // A null country or tutorial id becomes the text "null", and "=?" never matches SQL NULL.
        String[] selectionArgs = new String[] {String.valueOf(tuto.getCountryId()), String.valueOf(tuto.getTutorialId())};

        Cursor cursor = getReadableDatabase().rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();
        boolean favorite = cursor.getCount()>0;
        cursor.close();
        return favorite;
    }

    public ArrayList<Tutorial> getFavorites(){
        ArrayList<Tutorial> vValores = new ArrayList<>();
        String[] selectionArgs=null;

        // Select All Query
        String selectQuery = "SELECT * FROM FAVORITE";


        Cursor cursor = getReadableDatabase().rawQuery(selectQuery, selectionArgs);
        // For an empty table the if adds nothing and moveToNext returns false, so the result is an
        // empty list.
        cursor.moveToFirst();
        if(cursor.getCount()>0)
            // Poner cada registro en un Elemento de la Lista
            vValores.add(new Tutorial(cursor.getString(0), cursor.getString(1)
                    , cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        while (cursor.moveToNext()){
            vValores.add(new Tutorial(cursor.getString(0), cursor.getString(1)
                    , cursor.getString(2), cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();

        return vValores;
    }
}

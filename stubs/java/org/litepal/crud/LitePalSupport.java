// Stand-in for LitePal (org.litepal): the base class of the app's table models; save() and update(id) write the object's
// fields into its table (see Mapping) with bound values.
package org.litepal.crud;

import android.database.SQLException;
import android.util.Log;

import org.litepal.LitePal;

public class LitePalSupport {

    /**
     * The id of this object's row; 0 until it is saved or when it was not read from the database.
     */
    protected long baseObjId;

    /**
     * Inserts a new row for an unsaved object (its id is then set), otherwise rewrites its row with every field's value.
     * Returns false when the database refuses the write.
     */
    public boolean save() {
        String table = Mapping.quote(Mapping.tableName(getClass()));
        try {
            if (baseObjId > 0) {
                LitePal.getDatabase().update(table, Mapping.values(this, false), "id = ?",
                        new String[]{String.valueOf(baseObjId)});
            } else {
                long id = LitePal.getDatabase().insertOrThrow(table, "id", Mapping.values(this, false));
                Mapping.setId(this, id);
            }
            return true;
        } catch (SQLException e) {
            Log.e("LitePal", "save " + getClass().getSimpleName() + " failed", e);
            return false;
        }
    }

    /**
     * Writes into row id the fields whose value differs from a newly built object's (fields left at their
     * default value are not written). Returns the number of rows changed.
     */
    public int update(long id) {
        android.content.ContentValues values = Mapping.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(Mapping.quote(Mapping.tableName(getClass())), values, "id = ?",
                new String[]{String.valueOf(id)});
    }
}

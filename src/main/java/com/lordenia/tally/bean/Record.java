/*
 * A bill record built either from a joined record/classify cursor row or from a Parcel, and
 * written back to a Parcel when passed between Android components. Identity rests on the database
 * id alone, so equals and hashCode ignore every other field. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.lordenia.tally.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.lordenia.tally.ui.adapter.DatedItem;

import java.util.Objects;

public final class Record extends DatedItem implements Parcelable {
    public int id;
    private int userId;//账单所属用户
    public int classifyId;//账单分类
    public String type;//收入/支出
    public float volume;//金额
    public long modified;//账单添加时间
    public String remark;
    private boolean uploaded;
    public String icon;
    public String name;

    public Record() {
    }

    /**
     * Reads the current row of a cursor whose columns are aliased to these names, as the SQL in
     * DayRecordPresenter and RecordPresenter produces.
     */
    public Record(Cursor sourceCursor) {
        // Unlike the other columns, _id is looked up with getColumnIndex, which returns -1 instead
        // of throwing when the column is absent.
        int indexId = sourceCursor.getColumnIndex("_id");
        int indexUserId = sourceCursor.getColumnIndexOrThrow("userId");
        int indexClassifyId = sourceCursor.getColumnIndexOrThrow("classifyId");
        int indexVolume = sourceCursor.getColumnIndexOrThrow("volume");
        int indexUploaded = sourceCursor.getColumnIndexOrThrow("isUpload");
        int indexRemark = sourceCursor.getColumnIndexOrThrow("remark");
        int indexModified = sourceCursor.getColumnIndexOrThrow("modified");
        int indexType = sourceCursor.getColumnIndexOrThrow("type");
        int indexIcon = sourceCursor.getColumnIndexOrThrow("icon");
        int indexName = sourceCursor.getColumnIndexOrThrow("name");

        id = sourceCursor.getInt(indexId);
        userId = sourceCursor.getInt(indexUserId);
        classifyId = sourceCursor.getInt(indexClassifyId);
        volume = sourceCursor.getFloat(indexVolume);
        remark = sourceCursor.getString(indexRemark);
        // isUpload is stored as an integer; only exactly 1 maps to true.
        uploaded = sourceCursor.getInt(indexUploaded) == 1;
        modified = sourceCursor.getLong(indexModified);
        type = sourceCursor.getString(indexType);
        icon = sourceCursor.getString(indexIcon);
        name = sourceCursor.getString(indexName);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; uploaded travels as a byte, where
     * any non-zero value means true.
     */
    protected Record(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        classifyId = in.readInt();
        type = in.readString();
        volume = in.readFloat();
        uploaded = in.readByte() != 0;
        remark = in.readString();
        modified = in.readLong();
        icon = in.readString();
        name = in.readString();
    }

    /**
     * Parcelable contract hook that lets Android rebuild single records and arrays of them from a
     * Parcel.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    /**
     * A record's time is its modified value in milliseconds, the same value the presenters'
     * queries filter on.
     */
    @Override
    public long getTime() {
        return modified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two records with the same id are equal even when their amounts, remarks or classify fields
     * differ.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Record other = (Record) obj;

        return id == other.id;
    }

    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * The write order must match the Parcel constructor's read order; changing one without the
     * other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeInt(classifyId);
        dest.writeString(type);
        dest.writeFloat(volume);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeString(remark);
        dest.writeLong(modified);
        dest.writeString(icon);
        dest.writeString(name);
    }
}

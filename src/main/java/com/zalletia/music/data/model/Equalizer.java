/*
 * Holds one equalizer preset, mapped by LiteOrm to table "equalizer" and sent between Android
 * components as a Parcelable. Column names are public constants so queries can use the same
 * strings the annotations use. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together. The five band values start at 16 and
 * the three effect levels at 0, both in Java and as column defaults, so a new object and a row
 * written without those columns hold the same numbers.
 */
package com.zalletia.music.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("equalizer")
public class Equalizer implements Parcelable {
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SONG_ID = "song_id";
    public static final String COLUMN_60_HZ = "eq_60_hz";
    public static final String COLUMN_230_HZ = "eq_230_hz";
    public static final String COLUMN_910_HZ = "eq_910_hz";
    public static final String COLUMN_3600_HZ = "eq_3600_hz";
    public static final String COLUMN_1400_HZ = "eq_1400_hz";
    public static final String COLUMN_VIRTUALIZER = "eq_virtualizer";
    public static final String COLUMN_BASS_BOOST = "eq_bass_boost";
    public static final String COLUMN_REVERBERATION = "eq_reverberation";
    public static final String COLUMN_SYSTEM = "system";
    public static final String COLUMN_TURN_STATUS = "eq_turn_status";


    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    //名称
    @Column(COLUMN_NAME)
    @Unique
    private String name;
    //歌曲id
    @Column(COLUMN_SONG_ID)
    @Unique
    private int songId;
    //均衡器60HZ数据
    @Column(COLUMN_60_HZ)
    @Default("16")
    private int eq60Hz = 16;
    //均衡器230HZ数据
    @Column(COLUMN_230_HZ)
    @Default("16")
    private int eq230Hz = 16;
    //均衡器910HZ数据
    @Column(COLUMN_910_HZ)
    @Default("16")
    private int eq910Hz = 16;
    //均衡器3600HZ数据
    @Column(COLUMN_3600_HZ)
    @Default("16")
    private int eq36Hz = 16;
    /**
     * eq14Hz is stored in column eq_1400_hz, just as eq36Hz above goes to eq_3600_hz; both start
     * at 16 like the other bands.
     */
    @Column(COLUMN_1400_HZ)
    @Default("16")
    private int eq14Hz = 16;
    //环绕效果
    @Column(COLUMN_VIRTUALIZER)
    @Default("0")
    private int virtualizer;
    //重低音数据
    @Column(COLUMN_BASS_BOOST)
    @Default("0")
    private int bassBoost;
    //混响数据
    @Column(COLUMN_REVERBERATION)
    @Default("0")
    private int reverb;
    //是否是系统预设
    @Column(COLUMN_SYSTEM)
    private boolean isSystem;
    //均衡器是否开启
    @Column(COLUMN_TURN_STATUS)
    private boolean isTurnOn = false;

    /**
     * Leaves every band at 16, every effect at 0, both flags false and name null.
     */
    public Equalizer() {
    }

    /**
     * Order read: id, name, songId, the five bands, virtualizer, bassBoost, reverb, then two bytes
     * for the flags; a mismatch with writeToParcel shifts every later field.
     */
    protected Equalizer(Parcel in) {
        id = in.readInt();
        name = in.readString();
        songId = in.readInt();
        eq60Hz = in.readInt();
        eq230Hz = in.readInt();
        eq910Hz = in.readInt();
        eq36Hz = in.readInt();
        eq14Hz = in.readInt();
        virtualizer = in.readInt();
        bassBoost = in.readInt();
        reverb = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isSystem = in.readByte() != 0;
        isTurnOn = in.readByte() != 0;
    }

    /**
     * Used by Parcel to rebuild instances; newArray returns an array of nulls of the given size.
     */
    public static final Creator<Equalizer> CREATOR = new Creator<Equalizer>() {
        @Override
        public Equalizer createFromParcel(Parcel in) {
            return new Equalizer(in);
        }

        @Override
        public Equalizer[] newArray(int size) {
            return new Equalizer[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getEq60Hz() {
        return eq60Hz;
    }

    public void setEq60Hz(int eq60Hz) {
        this.eq60Hz = eq60Hz;
    }

    public int getEq230Hz() {
        return eq230Hz;
    }

    public void setEq230Hz(int eq230Hz) {
        this.eq230Hz = eq230Hz;
    }

    public int getEq910Hz() {
        return eq910Hz;
    }

    public void setEq910Hz(int eq910Hz) {
        this.eq910Hz = eq910Hz;
    }

    public int getEq36Hz() {
        return eq36Hz;
    }

    public void setEq36Hz(int eq36Hz) {
        this.eq36Hz = eq36Hz;
    }

    public int getEq14Hz() {
        return eq14Hz;
    }

    public void setEq14Hz(int eq14Hz) {
        this.eq14Hz = eq14Hz;
    }

    public int getVirtualizer() {
        return virtualizer;
    }

    public void setVirtualizer(int virtualizer) {
        this.virtualizer = virtualizer;
    }

    public int getBassBoost() {
        return bassBoost;
    }

    public void setBassBoost(int bassBoost) {
        this.bassBoost = bassBoost;
    }

    public int getReverb() {
        return reverb;
    }

    public void setReverb(int reverb) {
        this.reverb = reverb;
    }

    public boolean isSystem() {
        return isSystem;
    }

    /**
     * The setter's parameter is named system; it writes the isSystem field, persisted in column
     * "system".
     */
    public void setSystem(boolean system) {
        isSystem = system;
    }

    public boolean isTurnOn() {
        return isTurnOn;
    }

    public void setTurnOn(boolean turnOn) {
        isTurnOn = turnOn;
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, mirrored by the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(songId);
        dest.writeInt(eq60Hz);
        dest.writeInt(eq230Hz);
        dest.writeInt(eq910Hz);
        dest.writeInt(eq36Hz);
        dest.writeInt(eq14Hz);
        dest.writeInt(virtualizer);
        dest.writeInt(bassBoost);
        dest.writeInt(reverb);
        // Booleans go out as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeByte((byte) (isTurnOn ? 1 : 0));
    }
}

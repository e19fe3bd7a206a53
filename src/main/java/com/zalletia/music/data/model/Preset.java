/*
 * Holds one equalizer preset that the LiteOrm library stores as a row of the "preset" table and
 * that Android can pass between components as a Parcelable. Each preset has a unique name, five
 * integer band values whose columns are named by frequency, integer virtualizer, bass boost and
 * reverb values, and a system flag. The getters and setters only read and write these fields.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * Parcel reads are positional.
 */
package com.zalletia.music.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("preset")
public class Preset implements Parcelable{

    public static final  String COLUMN_NAME = "name";
    public static final String COLUMN_60_HZ = "eq_60_hz";
    public static final String COLUMN_230_HZ = "eq_230_hz";
    public static final String COLUMN_910_HZ = "eq_910_hz";
    public static final String COLUMN_3600_HZ = "eq_3600_hz";
    public static final String COLUMN_1400_HZ = "eq_1400_hz";
    public static final String COLUMN_VIRTUALIZER = "eq_virtualizer";
    public static final String COLUMN_BASS_BOOST = "eq_bass_boost";
    public static final String COLUMN_REVERBERATION = "eq_reverberation";
    public static final String COLUMN_SYSTEM = "system";

    /**
     * The ORM assigns this key on insert; until then it keeps the int default of 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private int id;

    /**
     * The unique constraint stops two rows from sharing a name.
     */
    @Column("name")
    @Unique
    private String name;

    @Column("eq_60_hz")
    private int eq60Hz;

    @Column("eq_230_hz")
    private int eq230Hz;

    @Column("eq_910_hz")
    private int eq910Hz;

    /**
     * The field eq36Hz maps to column "eq_3600_hz", and eq14Hz to "eq_1400_hz". Queries must use
     * the column names, not the field names.
     */
    @Column("eq_3600_hz")
    private int eq36Hz;

    @Column("eq_1400_hz")
    private int eq14Hz;

    @Column("eq_virtualizer")
    private int virtualizer;

    @Column("eq_bass_boost")
    private int bassBoost;

    @Column("eq_reverberation")
    private int reverb;

    @Column("system")
    private boolean isSystem;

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

    public void setSystem(boolean system) {
        isSystem = system;
    }

    /**
     * Returns the name, so a preset that has never been named prints as "null".
     */
    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor. If a field is
        // added in only one place, every later value is read from the wrong slot.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.eq60Hz);
        dest.writeInt(this.eq230Hz);
        dest.writeInt(this.eq910Hz);
        dest.writeInt(this.eq36Hz);
        dest.writeInt(this.eq14Hz);
        dest.writeInt(this.virtualizer);
        dest.writeInt(this.bassBoost);
        dest.writeInt(this.reverb);
        // Parcel is written here with a byte rather than a boolean; any nonzero byte reads back as
        // true.
        dest.writeByte(this.isSystem ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every number at 0, the name null and isSystem false.
     */
    public Preset() {
    }

    protected Preset(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.eq60Hz = in.readInt();
        this.eq230Hz = in.readInt();
        this.eq910Hz = in.readInt();
        this.eq36Hz = in.readInt();
        this.eq14Hz = in.readInt();
        this.virtualizer = in.readInt();
        this.bassBoost = in.readInt();
        this.reverb = in.readInt();
        this.isSystem = in.readByte() != 0;
    }

    /**
     * The Parcelable mechanism uses this to rebuild presets from the parcelled field order and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<Preset> CREATOR = new Parcelable.Creator<Preset>() {
        @Override
        public Preset createFromParcel(Parcel source) {
            return new Preset(source);
        }

        @Override
        public Preset[] newArray(int size) {
            return new Preset[size];
        }
    };
}

/*
 * Holds a typed record that names either a service action, an activity's package and class, or a
 * launcher package. It is stored as an ORMLite row and passed between processes as a Parcelable.
 * The type field is set by the static factories to one of the three TYPE_ constants, and it tells
 * a reader which of the other fields carry values. The parcel constructor and writeToParcel must
 * agree on field order: id, type, action, package, activity.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable()
public class BootDescriptor implements Parcelable {

	public static final String TYPE_ACTIVITY = "activity";

	public static final String TYPE_SERVICE = "service";

	public static final String TYPE_LAUNCHER = "launcher";

	/**
	 * ORMLite assigns this key when the row is created; until then it stays 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField()
	private String type;

	/**
	 * Column names here are fixed explicitly, so renaming these Java fields does not change the
	 * table layout.
	 */
	@DatabaseField(columnName = "action")
	private String action;

	@DatabaseField(columnName = "package")
	private String packageName;

	@DatabaseField(columnName = "activity")
	private String mainActivity;

	/**
	 * Reads id, type, action, package and activity in the same order writeToParcel writes them;
	 * reordering either side shifts every later field.
	 */
	private BootDescriptor(Parcel parcel) {

		id = parcel.readInt();
		type = parcel.readString();
		action = parcel.readString();
		packageName = parcel.readString();
		mainActivity = parcel.readString();
	}

	/**
	 * ORMLite uses this public no-argument constructor to build instances when it loads rows.
	 */
	public BootDescriptor() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(String mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Only type and action are set; packageName and mainActivity stay null.
	 */
	public static BootDescriptor createDefaultServiceDescriptor(String action) {

		BootDescriptor descriptor = new BootDescriptor();
		descriptor.setType(TYPE_SERVICE);
		descriptor.setAction(action);

		return descriptor;
	}

	public static BootDescriptor createDefaultActivityDescriptor(String packageName, String activity) {

		BootDescriptor descriptor = new BootDescriptor();
		descriptor.setType(TYPE_ACTIVITY);
		descriptor.setPackageName(packageName);
		descriptor.setMainActivity(activity);

		return descriptor;
	}

	/**
	 * Sets only type and packageName; action and mainActivity stay null.
	 */
	public static BootDescriptor createDefaultPreferLauncherDescriptor(String packageName) {

		BootDescriptor descriptor = new BootDescriptor();
		descriptor.setType(TYPE_LAUNCHER);
		descriptor.setPackageName(packageName);

		return descriptor;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, for example [TYPE  :  service  |  ACTION : x  |  PKG
		// :  null  |  ACTIVITY  :  null].
		StringBuffer descriptorBuffer = new StringBuffer();
		descriptorBuffer.append("[");
		descriptorBuffer.append("TYPE  :  ").append(type);
		descriptorBuffer.append("  |  ");
		descriptorBuffer.append("ACTION : ").append(action);
		descriptorBuffer.append("  |  ");
		descriptorBuffer.append("PKG  :  ").append(packageName);
		descriptorBuffer.append("  |  ");
		descriptorBuffer.append("ACTIVITY  :  ").append(mainActivity);
		descriptorBuffer.append("]");

		return descriptorBuffer.toString();
	}

	public static final Parcelable.Creator<BootDescriptor> CREATOR = new Parcelable.Creator<BootDescriptor>() {

		@Override
		public BootDescriptor[] newArray(int size) {
			// A negative size yields null instead of throwing.
			return size < 0 ? null : new BootDescriptor[size];
		}

		@Override
		public BootDescriptor createFromParcel(Parcel parcel) {
			return new BootDescriptor(parcel);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(id);
		dest.writeString(type);
		dest.writeString(action);
		dest.writeString(packageName);
		dest.writeString(mainActivity);

	}
}

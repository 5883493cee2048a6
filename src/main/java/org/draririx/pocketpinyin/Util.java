/*
 * Static helpers for the app. createSounds opens a database through DatabaseOpenHelper and builds
 * a Sounds object from it, the context's assets and a SoundGroups made from the same context.
 * createDialogAbout builds an About dialog from string resources and a version name, which
 * getVersionName can supply. The class keeps no state of its own.
 */
package org.draririx.pocketpinyin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

public final class Util {

	private static final String TAG = Util.class.getSimpleName();

	public static Sounds createSounds(Context context) {
		DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
		// The opened database is handed to Sounds and is not closed here.
		SQLiteDatabase db = dbHelper.openDatabase();

		SoundGroups psg = new SoundGroups(context);
		return new Sounds(db, context.getAssets(), psg);
	}


	public static Dialog createDialogAbout(Context context,
			Resources resources,
			LayoutInflater layoutInflater,
			String versionName){

        DialogInterface.OnClickListener DISMISS_CLICK_LISTENER = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button dismisses the dialog. Because the dialog is cancelable,
                // Back also closes it.
                switch(which){
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
                }
            }
        };

        String title = new StringBuilder(resources.getString(R.string.menuAbout))
                .append(" ")
                .append(resources.getString(R.string.app_name))
                .toString();

        StringBuffer aboutTextSb = new StringBuffer();
        aboutTextSb.append(resources.getString(R.string.app_name));
        aboutTextSb.append(" ");
        aboutTextSb.append(resources.getString(R.string.forAndroid));
        aboutTextSb.append(" ");
        aboutTextSb.append(versionName);
        aboutTextSb.append("\n\n");
        aboutTextSb.append(resources.getString(R.string.dialogAboutText));

        // The layout is inflated with a null parent, so the layout's root must be a TextView or
        // this cast throws.
        TextView aboutView = (TextView)layoutInflater.inflate(R.layout.about, null);
        aboutView.setText(aboutTextSb.toString());
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // text clickable.
        Linkify.addLinks(aboutView, Linkify.ALL);
        return new AlertDialog.Builder(context).setTitle(title).setCancelable(
            true).setIcon(R.drawable.icon).setView(aboutView).
            setInverseBackgroundForced(false).setPositiveButton(R.string.btnOk,
            DISMISS_CLICK_LISTENER).create();
    }

	public static String getVersionName(PackageManager pkManager, String packageName){
        // This stays null if the package is not found, so callers get null instead of an
        // exception.
        String versionName = null;
        try {
            PackageInfo pkgInfo = pkManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "failed to get version name", e);
        }

        return versionName;
	}

    public static Sounds.PhoneticSystem getDefaultPhoneticSystem(){
        // Always returns Pinyin, whatever the context or settings.
        return Sounds.PhoneticSystem.Pinyin;
    }
}

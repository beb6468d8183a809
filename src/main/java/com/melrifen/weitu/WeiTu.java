/*
 * Main screen: it shows one fragment container and swaps the fragment in it when an ActionEvent
 * arrives on the default EventBus. onCreate starts the analytics and update agents, registers for
 * events, logs the apps that accept an image share and installs ContentFragment. onEventMainThread
 * picks the next fragment or opens FileChooserActivity, depending on event.type. When the chooser
 * returns a .txt file, onActivityResult passes its path to ActionHelper.sendAction with type 2,
 * the type that opens WriteFragment. Registration in onCreate is undone in onDestroy.
 */
package com.melrifen.weitu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.melrifen.weitu.action.ActionEvent;
import com.melrifen.weitu.action.ActionHelper;
import com.melrifen.weitu.filechooser.FileChooserActivity;
import com.melrifen.weitu.filechooser.util.FileUtils;
import com.melrifen.weitu.fragment.AboutMeFragment;
import com.melrifen.weitu.fragment.ContentFragment;
import com.melrifen.weitu.fragment.PreviewFragment;
import com.melrifen.weitu.fragment.WriteFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeiTu extends AppCompatActivity {
    /**
     * Set only in onCreate, and only when the layout has the content_fragment container; every
     * branch of the event handler uses it.
     */
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The analytics and update agents start before the layout is set; onResume and onPause
        // below report the session.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.update(this);

        setContentView(R.layout.activity_weitu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Registering is what lets onEventMainThread receive ActionEvents; onDestroy unregisters
        // so the bus stops holding this activity.
        EventBus.getDefault().register(this);

        Context context = getApplicationContext();
        List<Map<String, Object>> appList = new ArrayList<Map<String, Object>>();
        // Finds every activity that can receive an ACTION_SEND of any image type; the results are
        // only logged, not used.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
        // Three passes log the package name, class name and label of each match, each wrapped in
        // item tags.
        for (ResolveInfo info : infoList) {
            Log.d("wxy", "packageName : <item>" + info.activityInfo.packageName + "</item>");
        }
        for (ResolveInfo info : infoList) {
            Log.d("wxy", "calssName : <item>" + info.activityInfo.name + "</item>");
        }
        for (ResolveInfo info : infoList) {
            Log.d("wxy", "activityName : <item>" + info.loadLabel(pm) + "</item>");
        }

        ActionHelper.clear();
        // The first fragment is installed only when the layout has the container; otherwise
        // fragmentManager stays null.
        if (findViewById(R.id.content_fragment) != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ContentFragment defaultFragment = new ContentFragment();
            // Not added to the back stack, so Back from this fragment leaves the activity.
            transaction.replace(R.id.content_fragment, defaultFragment, "ContentFragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread, where fragment transactions must run. Types 3, 4, 0
     * and 2 are handled; every other type is ignored.
     */
    public void onEventMainThread(ActionEvent event) {
        switch (event.type) {
            case 3:
                String writeMsg = event.data;
                Bundle argsForPreview = new Bundle();
                argsForPreview.putString("write_msg", writeMsg);

                // An existing fragment with this tag is reused. It is still active and refuses new
                // arguments, so the new text goes into the Bundle it already has.
                PreviewFragment previewFragment = (PreviewFragment) fragmentManager.findFragmentByTag("PreviewFragment");
                if (previewFragment == null) {
                    previewFragment = new PreviewFragment();
                    previewFragment.setArguments(new Bundle());
                }
                // putAll overwrites any earlier write_msg, so a reused fragment gets the latest
                // text.
                previewFragment.getArguments().putAll(argsForPreview);
                FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction1.replace(R.id.content_fragment, previewFragment, "PreviewFragment");
                // Added to the back stack, so Back returns to the fragment this one replaced.
                transaction1.addToBackStack("PreviewFragment");
                transaction1.commit();
                break;
            case 4:
                AboutMeFragment aboutmeFragment = (AboutMeFragment) fragmentManager.findFragmentByTag("AboutMeFragment");
                if (aboutmeFragment == null) {
                    aboutmeFragment = new AboutMeFragment();
                }
                FragmentTransaction transactionAboutMe = fragmentManager.beginTransaction();
                transactionAboutMe.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transactionAboutMe.replace(R.id.content_fragment, aboutmeFragment, "AboutMeFragment");
                transactionAboutMe.addToBackStack("WriteFragment");
                transactionAboutMe.commit();
                break;
            case 0:
                Intent fileChoose = new Intent(this, FileChooserActivity.class);
                fileChoose.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 10 is the only one onActivityResult handles, and it matches this
                // call.
                startActivityForResult(fileChoose, 10);
                break;
            case 2:
                String filePath = event.data;
                WriteFragment writeFragment = (WriteFragment) fragmentManager.findFragmentByTag("WriteFragment");
                // A found fragment is still active and refuses new arguments, so the path goes into
                // the Bundle it already has.
                if (writeFragment == null) {
                    writeFragment = new WriteFragment();
                    writeFragment.setArguments(new Bundle());
                }
                Bundle args = new Bundle();
                args.putString("file_path", filePath);
                Log.d("wxy", "file path : " + filePath);
                // putAll replaces the earlier file_path, so a reused WriteFragment opens the newly
                // chosen file.
                writeFragment.getArguments().putAll(args);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.content_fragment, writeFragment, "WriteFragment");
                transaction.addToBackStack("WriteFragment");
                transaction.commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 10, the file chooser, is handled; cancelled results and other codes do
        // nothing.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    // The returned URI is turned into a path; a null path or an invalid file is
                    // dropped without a message.
                    String filePath = FileUtils.getPath(this, data.getData());
                    if (filePath != null && FileUtils.isValidFile(filePath)) {
                        ActionHelper.attachActivity(this);
                        // The extension check ignores case, so notes.TXT is accepted; any other
                        // extension only shows a toast.
                        if (".txt".equalsIgnoreCase(FileUtils.getExtension(filePath))) {
                            Log.d("wxy", "selected file is : " + filePath);
                            ActionHelper.sendAction(2, filePath);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.longweibo_unknow_file, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

package com.bralerix.sound.ui;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.manager.App;

import java.io.File;
import java.io.IOException;

import base.BindingActivity;
import databinding.SoundContentBinding;
import observer.NetworkErrorObserver;
import util.Downloader;

/**
 * A sound pack's page: downloads the pack (the "name" and "url" extras) into the key sounds, where
 * lg.SoundManager loads it as sound "name"; DispatchObserver kind 0 shows the progress.
 */
public final class SoundContentActivity extends BindingActivity {
    private String name;
    private String url;

    @Override
    public String getLogTag() {
        return "SoundContentActivity";
    }

    @Override
    public ViewBinding createViewBinding() {
        return SoundContentBinding.inflate(getLayoutInflater());
    }

    /**
     * ViewModelProvider returns the same SoundViewModel for this activity on every call, so these
     * calls share one instance and its LiveData.
     */
    public SoundViewModel getViewModel() {
        return new ViewModelProvider(this).get(SoundViewModel.class);
    }

    @Override
    public void handleIntent() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        setTitle(name);
    }

    @Override
    public void setupViews() {
        getViewModel().error.observe(this, NetworkErrorObserver.INSTANCE);
        getViewModel().progress.observe(this, new observer.DispatchObserver(this, 0));
    }

    @Override
    public void initData() {
        getViewModel().download(name, url);
    }

    /** The download: its progress in percent (0..100) and whether it failed. */
    public static final class SoundViewModel extends ViewModel {
        public final MutableLiveData<Integer> progress = new MutableLiveData<>();
        public final MutableLiveData<Boolean> error = new MutableLiveData<>();

        /** Downloads the pack's file off the main thread into files/sounds/<name>/. */
        public void download(String name, String url) {
            new Thread(() -> {
                // The file keeps the URL's last path segment; for example, a URL ending in
                // /click.zip becomes files/sounds/<name>/click.zip.
                File file = new File(App.getContext().getFilesDir(), "sounds/" + name + "/" + Uri.parse(url).getLastPathSegment());
                try {
                    // This uses postValue, not setValue, because the code runs on a background
                    // thread.
                    Downloader.download(url, file, progress::postValue);
                } catch (IOException e) {
                    Log.w("SoundContentActivity", "download failed: " + url, e);
                    // The partial file is removed, so a failed download leaves no half-written
                    // pack behind.
                    file.delete();
                    error.postValue(true);
                }
            }).start();
        }
    }
}

package com.gallelia.ddy.ui.camera.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.camera.adapter.CameraFileAdapter;
import com.gallelia.ddy.ui.camera.adapter.CameraImageAdapter;
import com.gallelia.ddy.ui.camera.bean.CameraFileBean;
import com.gallelia.ddy.ui.camera.bean.CameraImageBean;
import com.gallelia.ddy.ui.camera.contract.CameraImageSelectionContract;
import com.gallelia.ddy.ui.camera.presenter.CameraImageSelectionPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened when the cloud phone's camera asks for a photo: the phone's pictures and videos, grouped
 * by album (CameraFileAdapter: album name and cover; CameraImageAdapter: the album's items). The
 * one chosen is sent to the cloud phone of the order through the presenter.
 */
public class CameraImageSelectionActivity extends LocalActivity implements CameraImageSelectionContract.IView, View.OnClickListener {
    private static final String KEY_SDK_BEAN = "key_sdk_bean";
    private static final int REQUEST_READ_STORAGE = 1;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private ImageView mImgBack;
    private TextView mTxtAlbum;
    private RecyclerView mRcyImages;
    private RecyclerView mRcyAlbums;
    private TextView mTxtConfirm;

    private CameraImageSelectionContract.IPresenter mPresenter;
    private MWYSdkBean mSdkBean;
    private CameraImageAdapter mImageAdapter;
    private CameraFileAdapter mAlbumAdapter;
    private List<CameraImageBean> mImages = new ArrayList<>();
    private List<CameraFileBean> mAlbums = new ArrayList<>();
    /**
     * Album name to its items, in the order the albums were met; the first entry holds everything.
     */
    private Map<String, List<CameraImageBean>> mAlbumItems = new LinkedHashMap<>();
    private CameraImageBean mSelected;

    /**
     * width, height and isFace are the camera request's own values (PhotographInfo); the choice
     * here does not depend on them, since the file chosen is sent as it is. Only the bean's order
     * id is used.
     */
    public static void startActivity(Context context, MWYSdkBean bean, int width, int height, boolean isFace) {
        Intent intent = new Intent(context, CameraImageSelectionActivity.class);
        intent.putExtra(KEY_SDK_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_image_selection);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_camera_image_selection_img_back);
        mTxtAlbum = (TextView) findViewById(R.id.activity_camera_image_selection_txt_album);
        mRcyImages = (RecyclerView) findViewById(R.id.activity_camera_image_selection_rcy_images);
        mRcyAlbums = (RecyclerView) findViewById(R.id.activity_camera_image_selection_rcy_albums);
        mTxtConfirm = (TextView) findViewById(R.id.activity_camera_image_selection_txt_confirm);
        mRcyImages.setLayoutManager(new GridLayoutManager(this, 4));
        mImageAdapter = new CameraImageAdapter(mImages);
        mRcyImages.setAdapter(mImageAdapter);
        mRcyAlbums.setLayoutManager(new LinearLayoutManager(this));
        mAlbumAdapter = new CameraFileAdapter(mAlbums);
        mRcyAlbums.setAdapter(mAlbumAdapter);
        mRcyAlbums.setVisibility(View.GONE);
    }

    public void initData() {
        setPresenter(new CameraImageSelectionPresenter());
        mSdkBean = getIntent().getParcelableExtra(KEY_SDK_BEAN);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtAlbum.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CameraImageBean bean = mImages.get(position);
                if (mSelected != null) {
                    mSelected.setSelected(false);
                }
                mSelected = bean;
                bean.setSelected(true);
                mImageAdapter.notifyDataSetChanged();
            }
        });
        mAlbumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showAlbum(mAlbums.get(position).getName());
                mRcyAlbums.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setPresenter(CameraImageSelectionContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ToastUtils.showLong(getString(R.string.camera_image_selection_no_permission));
            finish();
        }
    }

    /**
     * Reads the phone's pictures and videos, newest first, and groups them by album.
     */
    private void loadMedia() {
        List<CameraImageBean> all = new ArrayList<>();
        Map<String, List<CameraImageBean>> albums = new LinkedHashMap<>();
        queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TYPE_IMAGE, all, albums);
        queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TYPE_VIDEO, all, albums);

        mAlbumItems.clear();
        mAlbums.clear();
        String allName = getString(R.string.camera_image_selection_all);
        mAlbumItems.put(allName, all);
        mAlbumItems.putAll(albums);
        for (Map.Entry<String, List<CameraImageBean>> entry : mAlbumItems.entrySet()) {
            String cover = entry.getValue().isEmpty() ? null : entry.getValue().get(0).getName();
            mAlbums.add(new CameraFileBean(entry.getKey(), cover));
        }
        mAlbumAdapter.notifyDataSetChanged();
        showAlbum(allName);
    }

    private void queryMedia(Uri uri, int type, List<CameraImageBean> all, Map<String, List<CameraImageBean>> albums) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                CameraImageBean bean = new CameraImageBean(path, type);
                all.add(bean);
                List<CameraImageBean> items = albums.get(album);
                if (items == null) {
                    items = new ArrayList<>();
                    albums.put(album, items);
                }
                items.add(bean);
            }
        } finally {
            cursor.close();
        }
    }

    private void showAlbum(String name) {
        mTxtAlbum.setText(name);
        mImages.clear();
        List<CameraImageBean> items = mAlbumItems.get(name);
        if (items != null) {
            mImages.addAll(items);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtAlbum.getId()) {
            mRcyAlbums.setVisibility(mRcyAlbums.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == mTxtConfirm.getId()) {
            if (mSelected == null) {
                ToastUtils.showLong(getString(R.string.camera_image_selection_choose));
                return;
            }
            mPresenter.pushFile(mSelected.getName(), mSdkBean.OrderId);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destory();
    }
}

package com.bytedance.common.antifraud.functionlality;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.zalrezo.ddy.base.utils.GsonUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.syvavo.ddyobs.ObsContract;
import com.syvavo.ddyobs.ObsRequestHelper;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.utils.InformationUtils;
import com.gallelia.ddy.tools.utils.ObsUtils;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.welcome.bean.request.InformationUploadRequest;
import com.gallelia.ddy.ui.welcome.model.InformationUploadManger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Copies CPU files into a zip on external storage, uploads it to OBS, and reports the public link
 * together with device properties.
 */
public class ReadCpuTool {

    /**
     * 输出文件存储的路径
     */
    private final static String DDY_DIR = Environment.getExternalStorageDirectory().getPath() +
            File.separator + "ddy" + File.separator;
    /**
     * The working folder is zipped and then emptied, so it holds files for only one run.
     */
    private static final String DEST_PATH_DIR = DDY_DIR + "cpuInfo";
    private final static String DEST_PATH = DEST_PATH_DIR + File.separator;

    /**
     * 要复制的目标目录
     */
    public static final String ROOT_PATH = "/sys/devices/system/cpu";

    public static void copyFile2SdCard() {
        //创建文件夹
        FileUtils.createOrExistsDir(DEST_PATH);

        // 复制 /proc/cpuinfo
        String src = "/proc/cpuinfo";
        String dest = DEST_PATH + "cpuinfo";
        // A failed copy is written to log.txt in the same folder, so the failure ends up in the
        // zip.
        boolean result = FileUtils.copy(src, dest);
        log2File(src, dest, result);

        //复制 /sys/devices/system/cpu 整个目录树
        recursiveCopyFile(ROOT_PATH);

        //写 cpuResult
        String cpuCache = ReadCpuTool.getResult(true);
        // The result is appended, so writing again to an existing file adds a line.
        FileIOUtils.writeFileFromString(DEST_PATH + "cpuCache.txt", cpuCache + "\n", true);

        //ZipUtils压缩包
        try {
            String zipFilePath = DEST_PATH_DIR;
            String zipFile = DDY_DIR + "cpuInfo.zip";
            boolean isSuccess = ZipUtils.zipFile(zipFilePath, zipFile);
            log2File(zipFilePath, zipFile, isSuccess);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //删除目标文件夹
        FileUtils.deleteAllInDir(DEST_PATH_DIR);
        // The zip is uploaded only after the working folder is emptied. The zip stays on storage
        // until the upload succeeds.
        uploadZipFile2Obs(DDY_DIR + "cpuInfo.zip");
    }

    /**
     * 上传文件至华为云Obs
     */
    private static void uploadZipFile2Obs(final String filePath) {

        String ucid = LoginManager.getInstance().getUCID();

        // The object path uses the MD5 of the UCID, not the raw value.
        String rickUcid = EncryptUtils.encryptMD5ToString(ucid);

        String nowTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()));
        String deviceInfo = Build.MODEL + "_" + Build.VERSION.RELEASE;
        String time = nowTime + "_" + deviceInfo;
        // Spaces in the model name or version are replaced with underscores in the object path.
        time = time.replace(" ", "_");

        String fileName = FileUtils.getFileName(filePath);
        // Example path: cpuinfo/<md5>/20240101120000_Pixel_13/cpuInfo.zip.
        final String obsPath = String.format("cpuinfo/%s/%s/%s", rickUcid, time, fileName);

        ObsRequestHelper.getInstance().requestObsCreatCert(ObsConstans.OPTYPE_UPLOADFILE, ucid, new ObsContract.Callback<CreatCertResponse>() {
            @Override
            public void onSuccess(final CreatCertResponse data) {
                //上传
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int ret = HWYunManager.getInstance().uploadObject(
                                obsPath,
                                filePath,
                                true,
                                new HWYunManager.UploadProgressCallback() {
                                    @Override
                                    public void onProgress(int progress, long speed) {

                                    }
                                },
                                ObsUtils.FromCertResponse(data));
                        // Only a return value of 1 counts as success. On any other value, nothing
                        // is reported and the zip is kept.
                        if (ret == 1) {
                            String public_path = HWYunManager.getPublicUrl(obsPath, data.EndPoint, data.BucketName);
                            //  上报服务器
                            upObsUrl2Web(public_path);
                            // 删除文件
                            FileUtils.delete(filePath);
                        }
                    }
                }).start();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 上报obsUrl 至web后台
     */
    @SuppressLint("MissingPermission")
    private static void upObsUrl2Web(String obsUrl) {
        //上报的response信息
        InformationUploadRequest info = new InformationUploadRequest();
        info.setPhoneModel(InformationUtils.getSystemProperty("ro.product.model"));
        info.setMotherboard(InformationUtils.getSystemProperty("ro.product.board"));
        info.setVendor(InformationUtils.getSystemProperty("ro.product.brand"));
        info.setCPUModel(InformationUtils.getSystemProperty("ro.board.platform"));
        info.setGPUModel(InformationUtils.checkOpenglRender());
        info.setSystemVersion(android.os.Build.VERSION.RELEASE);
        info.setSerialNumber(InformationUtils.getSystemProperty("ro.serialno"));
        // This field is given the IMEI value.
        info.setIMSI(PhoneUtils.getIMEI());
        info.setICCID(InformationUtils.getICCID(BaseApplication.getInstance()));
        info.setRomName(InformationUtils.getRomName());
        info.setRomVersion(InformationUtils.getRomVersion());

        Map<String, String> allProp = InformationUtils.getAllProp();
        // The OBS link is added to the property map, which is sent as JSON in otherInfo.
        allProp.put("cpuInfoUrl", obsUrl);

        String otherInfo = GsonUtils.toJson(allProp);
        info.setOtherInfo(otherInfo);
        new InformationUploadManger().informationUpload(info);
    }

    /**
     * 调用反篡改获取状态
     */
    public static String getResult(boolean force) {
        // Returns an empty string if the native library is missing or the call throws.
        String result = "";
        if (AntiFraud.isExists()) {
            try {
                result = new AntiFraud().getResult(force);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 递归复制文件
     *
     * @param srcPath 源文件目录路径
     */
    private static void recursiveCopyFile(String srcPath) {

        final List<File> files = getFiles(srcPath);

        for (File file : files) {
            String src = file.getPath();
            // Maps a path under ROOT_PATH onto the copy folder, for example
            // /sys/devices/system/cpu/cpu0/online becomes .../cpuInfo/cpu/cpu0/online.
            String dest = src.replace(ROOT_PATH, DEST_PATH + "cpu");
            //先创建目标目录
            FileUtils.createOrExistsDir(dest);
            if (file.isFile()) {
                boolean result = FileUtils.copy(src, dest);
                log2File(src, dest, result);
            } else if (file.isDirectory()) {
                // Recursion is bounded because links are filtered out in getFiles, which prevents
                // loops through the cpu tree.
                recursiveCopyFile(src);
            }
        }
    }

    /**
     * 复制失败时写入日志文件
     */
    private static void log2File(String src, String dest, boolean result) {
        // Successful copies are not logged; only failures are written.
        String content = "[" + result + "]\t" + src + "\t" + dest;
        if (!result) {
            FileIOUtils.writeFileFromString(DEST_PATH + "log.txt", content + "\n", true);
        }
    }

    /**
     * 获取target目录文件列表
     *
     * @param path target path
     * @return file list
     */
    private static List<File> getFiles(String path) {

        return FileUtils.listFilesInDirWithFilter(path, new FileFilter() {
            @Override
            public boolean accept(File file) {
                // If getCanonicalPath throws, the value stays empty, the paths do not match, and
                // the file is skipped.
                String canonicalPath = "";
                String absolutePath = file.getAbsolutePath();
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 绝对路径与规范路径不同的（如符号链接）排除
                boolean flag = TextUtils.equals(absolutePath, canonicalPath);
                boolean canRead = file.canRead();
                Log.i("XXX", file.getName() + "\t" + canRead + "\t" + flag + "\n" + absolutePath + "\n" + canonicalPath);
                // 只保留可读且不是链接的文件
                return canRead && flag;
            }
        });
    }
}

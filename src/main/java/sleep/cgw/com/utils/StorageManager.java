/*
 * Tells whether a download of a given size in bytes fits. It checks external storage when that is
 * mounted and the data partition otherwise, and returns false only when free space is below the
 * size.
 */
package sleep.cgw.com.utils;

import android.os.Environment;
import android.os.StatFs;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 判断内存空间是否充足
 *
 */
public class StorageManager {

    public static boolean isHasMoreAvaliableSpace(long size){// size单位为字节
        boolean ishasAvaliableSpace=true;
        // 若存在SD卡则判断SD卡容量,否则判断手机内存容量
        String status = Environment.getExternalStorageState();
        // 判断外存情况
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            // 获取SDCard上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 获取可供程序使用的Block数量
            long nAvailaBlock = statfs.getAvailableBlocks();
            // 计算剩余空间
            long nSDFreeSize = nAvailaBlock * nBlocSize;
            Logger.e(" ******" + nSDFreeSize / 1024 / 1024 + "MB");
            // Free space is available blocks times block size. For example, 1000 blocks × 4096
            // bytes = 4,096,000 bytes, so a size of 5,000,000 returns false, while a size of
            // exactly 4,096,000 returns true.
            if(nSDFreeSize<size){
                ishasAvaliableSpace=false;
            }
        }else{//判断手机内存情况
            File pathFile = Environment.getDataDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());
            // 获取ROM上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 获取可供程序使用的Block数量
            long nAvailaBlock = statfs.getAvailableBlocks();
            // 计算剩余空间
            long nROMFreeSize = nAvailaBlock * nBlocSize;
            if(nROMFreeSize<size){
                ishasAvaliableSpace=false;
            }
        }
        return ishasAvaliableSpace;
    }
}

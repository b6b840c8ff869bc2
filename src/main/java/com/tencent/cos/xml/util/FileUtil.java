/*
 * Deletes the file at a path, returning false when it is missing or cannot be deleted.
 */
package com.tencent.cos.xml.util;

import java.io.File;

/** 文件工具类 */
public class FileUtil {

  public static boolean deleteFile(String filePath) {
    File file = new File(filePath);
    if (file.exists()) {
      return file.delete();
    }

    return false;
  }
}

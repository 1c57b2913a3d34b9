/*
 * Stores a list of BoundDeviceInfoOld records on external storage with Java serialization and
 * reads it back. saveList2SDCard replaces the whole file on each call. getListFromSDCard restores
 * the list through a stream that rejects any class isListClass refuses. It returns an empty list
 * when the file is missing, empty or unreadable.
 */
package com.vs.happykey.utils;

import android.os.Environment;

import com.vs.happykey.bean.BoundDeviceInfoOld;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class ListSaveUtil {

    //序列化list至SD卡
    public static void saveList2SDCard(List list, String fileName) {
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File mSaveInfoFile = new File(Environment.getExternalStorageDirectory(), fileName);
            if (mSaveInfoFile.exists()) {
                mSaveInfoFile.delete();//如果文件存在，则删除（list是新的，全部覆盖旧的）
            }
            mSaveInfoFile.createNewFile();//创建新文件
            fileOutputStream = new FileOutputStream(mSaveInfoFile);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // The whole list is written as one object, so every element must be Serializable, or
            // writeObject throws and leaves the file incomplete.
            objectOutputStream.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
               // The object stream closes first, so its buffered bytes reach the file stream
               // before that stream closes.
               if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //从SD卡读序列化list
    public static ArrayList<BoundDeviceInfoOld> getListFromSDCard(String fileName) {
        ArrayList<BoundDeviceInfoOld> list = new ArrayList<>();

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File mSaveInfoFile = new File(Environment.getExternalStorageDirectory(), fileName);

            if (!mSaveInfoFile.exists()) {
                // A missing file becomes an empty one, and the ObjectInputStream constructor then
                // throws EOFException on it, so the catch leaves the empty list to be returned.
                mSaveInfoFile.createNewFile();
            }

            fis = new FileInputStream(mSaveInfoFile);
            ois = new ObjectInputStream(fis) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class descriptor in the stream, the list's as well as each element's,
                    // passes this check before it loads, so an unexpected type ends the read with
                    // InvalidClassException and the empty list.
                    if (!isListClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in device list");
                    }
                    return super.resolveClass(desc);
                }
            };
            list = (ArrayList<BoundDeviceInfoOld>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(ois!=null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    //序列化list中允许出现的类
    private static boolean isListClass(String name) {
        String element = name;
        // Array names are unwrapped to their element type: "[[I" becomes "I", a primitive, which
        // is allowed, and "[Ljava.lang.String;" becomes "java.lang.String".
        if (element.startsWith("[")) {
            while (element.startsWith("[")) {
                element = element.substring(1);
            }
            if (element.length() == 1) {
                return true;
            }
            if (!element.startsWith("L") || !element.endsWith(";")) {
                return false;
            }
            element = element.substring(1, element.length() - 1);
        }
        String beanName = BoundDeviceInfoOld.class.getName();
        // Keeps the trailing dot, so "com.vs.happykey.bean." matches that package and its
        // subpackages but not a sibling such as "com.vs.happykey.beans".
        String beanPackage = beanName.substring(0, beanName.lastIndexOf('.') + 1);
        // A java.lang class passes only when no further dot follows the prefix, so
        // java.lang.Integer passes and java.lang.reflect.Proxy fails.
        return element.equals(ArrayList.class.getName())
                || (element.startsWith("java.lang.") && element.indexOf('.', "java.lang.".length()) < 0)
                || element.startsWith(beanPackage);
    }
}

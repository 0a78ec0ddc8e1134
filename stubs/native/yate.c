/*
 * Stand-in for the native library "yate" that com.fenbevia.yatemodule.util.EncryptTool loads.
 * The real library can't be had; the app calls only getNativeHttpSignKey (the Sign header, and the
 * APK checksum through getApkSaltKey). It returns the key "sign.key" of stubs/stub.properties, the
 * setting that the stub server checks the Sign header and the APK md5 against.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#ifndef SETTINGS_FILE
#define SETTINGS_FILE "stubs/stub.properties"
#endif

JNIEXPORT jstring JNICALL
Java_com_fenbevia_yatemodule_util_EncryptTool_getNativeHttpSignKey(JNIEnv *env, jclass clazz) {
    char line[512];
    char key[512] = "";
    FILE *file = fopen(SETTINGS_FILE, "r");
    if (file != NULL) {
        while (fgets(line, sizeof line, file) != NULL) {
            if (strncmp(line, "sign.key=", 9) == 0) {
                strncpy(key, line + 9, sizeof key - 1);
                key[strcspn(key, "\r\n")] = '\0';
                break;
            }
        }
        fclose(file);
    }
    return (*env)->NewStringUTF(env, key);
}

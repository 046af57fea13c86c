/*
 * Stand-in for the game's native library libcocos2dcpp (the engine and game scenes in C++, not
 * rebuilt here). It defines the one native method that BubbleFriends declares, and hands the
 * product id that the game would reward to android.util.Log with the tag "cocos2dcpp".
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_garsario_bubblefriends_BubbleFriends_ADShownCallback(JNIEnv *env, jclass clazz, jstring productId)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), productId);
}

/*
 * Stand-in for the native site-parsing engine (libsiteparser) behind cn.tordarel.siteparser.Module.
 * It parses no site: parse({"type":"vod","url":"..."}) answers one HD stream whose single segment
 * is the given url, typed M3U8 when the url names an .m3u8 file and MP4 otherwise.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

/* The stand-in writes no log, whatever the level. */
JNIEXPORT void JNICALL Java_cn_tordarel_siteparser_Module_setLogLevel(JNIEnv *env, jobject self, jint level)
{
}

JNIEXPORT jint JNICALL Java_cn_tordarel_siteparser_Module_init(JNIEnv *env, jobject self, jstring path, jstring appname, jobject context)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_cn_tordarel_siteparser_Module_init2(JNIEnv *env, jobject self, jstring path, jstring appname)
{
    return 0;
}

JNIEXPORT void JNICALL Java_cn_tordarel_siteparser_Module_uninit(JNIEnv *env, jobject self)
{
}

/* Finds the string value of "url" in the request and gives its start and length, still escaped as
 * in the request; answers 0 when there is none. */
static int find_url(const char *json, const char **start, size_t *len)
{
    const char *p = strstr(json, "\"url\"");
    if (p == NULL) return 0;
    p += 5;
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    if (*p++ != ':') return 0;
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    if (*p++ != '"') return 0;
    *start = p;
    while (*p != '\0' && *p != '"') {
        if (*p == '\\' && p[1] != '\0') p++;
        p++;
    }
    if (*p != '"') return 0;
    *len = (size_t) (p - *start);
    return 1;
}

/* True when the url's path, before any query or fragment, ends in ".m3u8". */
static int names_m3u8(const char *url, size_t len)
{
    size_t end = 0;
    while (end < len && url[end] != '?' && url[end] != '#') end++;
    return end >= 5 && strncasecmp(url + end - 5, ".m3u8", 5) == 0;
}

JNIEXPORT jstring JNICALL Java_cn_tordarel_siteparser_Module_parse(JNIEnv *env, jobject self, jstring request)
{
    static const char no_url[] = "{\"message\":\"no url to parse\",\"data\":{\"streams\":[]}}";
    static const char head[] = "{\"message\":\"ok\",\"data\":{\"streams\":[{\"type\":\"";
    static const char mid[] = "\",\"quality\":\"HD\",\"segs\":[{\"url\":\"";
    static const char tail[] = "\",\"duration\":\"\",\"size\":\"\"}],\"headers\":[]}]}}";
    const char *json, *url;
    size_t len;
    char *answer;
    jstring result;

    if (request == NULL) return (*env)->NewStringUTF(env, no_url);
    json = (*env)->GetStringUTFChars(env, request, NULL);
    if (json == NULL) return NULL;
    if (!find_url(json, &url, &len) || len == 0) {
        (*env)->ReleaseStringUTFChars(env, request, json);
        return (*env)->NewStringUTF(env, no_url);
    }
    answer = malloc(sizeof head + sizeof mid + sizeof tail + len + 4);
    if (answer == NULL) {
        (*env)->ReleaseStringUTFChars(env, request, json);
        return NULL;
    }
    strcpy(answer, head);
    strcat(answer, names_m3u8(url, len) ? "M3U8" : "MP4");
    strcat(answer, mid);
    strncat(answer, url, len);
    strcat(answer, tail);
    (*env)->ReleaseStringUTFChars(env, request, json);
    result = (*env)->NewStringUTF(env, answer);
    free(answer);
    return result;
}

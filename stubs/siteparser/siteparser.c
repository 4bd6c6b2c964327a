/*
 * Stand-in for the native site-parsing engine (libsiteparser) behind cn.tordarel.siteparser.Module.
 * It parses no site: parse({"type":"vod","url":"..."}) answers one HD stream whose single segment
 * is the given url, typed M3U8 when the url names an .m3u8 file and MP4 otherwise. A url whose query
 * asks for parts=N (N > 1) answers N MP4 segments named after it (page.html?parts=3: page_1.mp4 ...
 * page_3.mp4), with the page as Referer; a url that is no http(s) address answers no streams.
 */
#include <jni.h>
#include <stdio.h>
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

/* The N of parts=N in the url's query, or 0. */
static int parts_of(const char *url, size_t len)
{
    size_t i = 0;
    while (i < len && url[i] != '?' && url[i] != '#') i++;
    while (i < len && url[i] != '#') {
        i++;
        if (len - i > 6 && strncmp(url + i, "parts=", 6) == 0) return atoi(url + i + 6);
        while (i < len && url[i] != '&' && url[i] != '#') i++;
    }
    return 0;
}

/* One MP4 stream of n segments: the url's path without its extension, then _1.mp4 ... _n.mp4. */
static char *parts_answer(const char *url, size_t len, int n)
{
    static const char head[] = "{\"message\":\"ok\",\"data\":{\"streams\":[{\"type\":\"MP4\",\"quality\":\"HD\",\"segs\":[";
    size_t end = 0, base, i;
    int k;
    char *answer, *p;

    while (end < len && url[end] != '?' && url[end] != '#') end++;
    base = end;
    for (i = end; i > 0 && url[i - 1] != '/'; i--) {
        if (url[i - 1] == '.') {
            base = i - 1;
            break;
        }
    }
    answer = malloc(sizeof head + (size_t) n * (base + 64) + len + 64);
    if (answer == NULL) return NULL;
    p = answer + sprintf(answer, "%s", head);
    for (k = 1; k <= n; k++) {
        p += sprintf(p, "%s{\"url\":\"%.*s_%d.mp4\",\"duration\":\"\",\"size\":\"\"}", k > 1 ? "," : "", (int) base, url, k);
    }
    sprintf(p, "],\"headers\":[\"Referer: %.*s\"]}]}}", (int) len, url);
    return answer;
}

JNIEXPORT jstring JNICALL Java_cn_tordarel_siteparser_Module_parse(JNIEnv *env, jobject self, jstring request)
{
    static const char no_url[] = "{\"message\":\"no url to parse\",\"data\":{\"streams\":[]}}";
    static const char not_web[] = "{\"message\":\"not a web address\",\"data\":{\"streams\":[]}}";
    static const char head[] = "{\"message\":\"ok\",\"data\":{\"streams\":[{\"type\":\"";
    static const char mid[] = "\",\"quality\":\"HD\",\"segs\":[{\"url\":\"";
    static const char tail[] = "\",\"duration\":\"\",\"size\":\"\"}],\"headers\":[]}]}}";
    const char *json, *url;
    size_t len;
    int parts;
    char *answer;
    jstring result;

    if (request == NULL) return (*env)->NewStringUTF(env, no_url);
    json = (*env)->GetStringUTFChars(env, request, NULL);
    if (json == NULL) return NULL;
    if (!find_url(json, &url, &len) || len == 0) {
        (*env)->ReleaseStringUTFChars(env, request, json);
        return (*env)->NewStringUTF(env, no_url);
    }
    if (strncasecmp(url, "http://", 7) != 0 && strncasecmp(url, "https://", 8) != 0) {
        (*env)->ReleaseStringUTFChars(env, request, json);
        return (*env)->NewStringUTF(env, not_web);
    }
    parts = parts_of(url, len);
    if (parts > 1 && parts < 100) {
        answer = parts_answer(url, len, parts);
        (*env)->ReleaseStringUTFChars(env, request, json);
        if (answer == NULL) return NULL;
        result = (*env)->NewStringUTF(env, answer);
        free(answer);
        return result;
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

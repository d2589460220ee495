/*
 * Native part of com.talveto.hostid.HostSerial: reads the hardware serial number.
 *
 * Linux: the DMI product serial (/sys/class/dmi/id/product_serial) where it is readable and not
 * empty, else the machine id (/etc/machine-id). Leading and trailing whitespace is trimmed.
 * An empty string is returned when neither can be read.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <string.h>

/* Reads the first line-sized chunk of a file into buf, trimmed; returns its length (0 if none). */
static size_t read_trimmed(const char *path, char *buf, size_t size)
{
    FILE *f = fopen(path, "r");
    size_t len;
    size_t start = 0;

    if (f == NULL) {
        return 0;
    }
    len = fread(buf, 1, size - 1, f);
    fclose(f);
    buf[len] = '\0';

    while (len > 0 && isspace((unsigned char) buf[len - 1])) {
        buf[--len] = '\0';
    }
    while (start < len && isspace((unsigned char) buf[start])) {
        start++;
    }
    memmove(buf, buf + start, len - start + 1);
    return len - start;
}

JNIEXPORT jstring JNICALL Java_com_talveto_hostid_HostSerial_getHostSerial(JNIEnv *env, jclass cls)
{
    char serial[256];

    (void) cls;
    if (read_trimmed("/sys/class/dmi/id/product_serial", serial, sizeof serial) == 0
            && read_trimmed("/etc/machine-id", serial, sizeof serial) == 0) {
        serial[0] = '\0';
    }
    return (*env)->NewStringUTF(env, serial);
}

/*
 * Stand-in for the native library LsiNative (libLsiNative.so), which is not in the repository.
 * It holds the native methods of two classes:
 *
 * - com.jalrifen.cimdata.LSIInterface, the browser's ping: ping(host) sends a real ICMP echo
 *   request and waits a short time for the reply; openSocket/closeSocket open and close the
 *   socket that a run of pings shares (a ping with no open socket uses one of its own).
 *   Results: 0 a reply, 1 no reply in time, 2 a bad reply, -1 unreachable.
 * - com.jalrifen.lowlevelint.LsiInterface, the provider's interface to the storage adapters'
 *   driver. The adapters and their driver are a device and are not rebuilt: this plain stand-in
 *   reports the supported interface version 2.1 and the MPI page offset (MISC_DATA), answers
 *   adapter discovery with no adapters and any other adapter request with "adapter does not
 *   exist", writes events to standard error and fails every diagnostic reset.
 */
#include <jni.h>

#include <errno.h>
#include <netdb.h>
#include <poll.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <netinet/ip_icmp.h>

/* ------------------------------------------------------------------ */
/* Browser side: ICMP echo                                             */
/* ------------------------------------------------------------------ */

#define PING_TIMEOUT_MS 500
#define PING_DATA_LEN   32

#define PING_REPLY       0
#define PING_NO_REPLY    1
#define PING_BAD_REPLY   2
#define PING_UNREACHABLE (-1)

static int pingSocket = -1;       /* socket shared by a run of pings, -1 when none is open */
static int pingSocketRaw = 0;     /* 1 for a raw socket (root), 0 for a datagram ping socket */
static unsigned short pingSeq = 0;

/* Opens a raw ICMP socket, or an unprivileged ICMP datagram socket where raw ones are refused. */
static int openPingSocket(int *raw)
{
    int fd = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
    if (fd >= 0) {
        *raw = 1;
        return fd;
    }
    fd = socket(AF_INET, SOCK_DGRAM, IPPROTO_ICMP);
    *raw = 0;
    return fd;
}

static unsigned short checksum(const unsigned char *buf, int len)
{
    unsigned long sum = 0;
    int i;

    for (i = 0; i + 1 < len; i += 2)
        sum += (buf[i] << 8) | buf[i + 1];
    if (len & 1)
        sum += buf[len - 1] << 8;
    while (sum >> 16)
        sum = (sum & 0xFFFF) + (sum >> 16);
    return htons((unsigned short)~sum);
}

static long nowMs(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

/* Sends one echo request to addr over fd and reads packets until its reply or the time-out. */
static int echo(int fd, int raw, struct in_addr addr)
{
    unsigned char packet[sizeof(struct icmphdr) + PING_DATA_LEN];
    unsigned char reply[1500];
    struct icmphdr *icmp = (struct icmphdr *)packet;
    struct sockaddr_in to, from;
    unsigned short id = (unsigned short)(getpid() & 0xFFFF);
    unsigned short seq = ++pingSeq;
    long deadline;
    int i;

    memset(packet, 0, sizeof(packet));
    icmp->type = ICMP_ECHO;
    icmp->un.echo.id = htons(id);
    icmp->un.echo.sequence = htons(seq);
    for (i = 0; i < PING_DATA_LEN; i++)
        packet[sizeof(struct icmphdr) + i] = (unsigned char)('a' + i % 23);
    icmp->checksum = checksum(packet, sizeof(packet));

    memset(&to, 0, sizeof(to));
    to.sin_family = AF_INET;
    to.sin_addr = addr;
    if (sendto(fd, packet, sizeof(packet), 0, (struct sockaddr *)&to, sizeof(to)) < 0)
        return (errno == EHOSTUNREACH || errno == ENETUNREACH) ? PING_UNREACHABLE : PING_NO_REPLY;

    deadline = nowMs() + PING_TIMEOUT_MS;
    for (;;) {
        struct pollfd pfd;
        socklen_t fromLen = sizeof(from);
        unsigned char *msg = reply;
        struct icmphdr *got;
        long left = deadline - nowMs();
        ssize_t n;

        if (left <= 0)
            return PING_NO_REPLY;
        pfd.fd = fd;
        pfd.events = POLLIN;
        if (poll(&pfd, 1, (int)left) <= 0)
            continue;
        n = recvfrom(fd, reply, sizeof(reply), 0, (struct sockaddr *)&from, &fromLen);
        if (n < 0) {
            if (errno == EHOSTUNREACH || errno == ENETUNREACH)
                return PING_UNREACHABLE;
            continue;
        }
        if (raw) {
            /* A raw socket hands over the IP header too, and every ICMP packet of the host. */
            int ipLen = (reply[0] & 0x0F) * 4;
            if (n < ipLen + (ssize_t)sizeof(struct icmphdr))
                continue;
            msg += ipLen;
            n -= ipLen;
        } else if (n < (ssize_t)sizeof(struct icmphdr)) {
            continue;
        }
        got = (struct icmphdr *)msg;

        if (got->type == ICMP_ECHOREPLY) {
            /* A datagram socket gets only its own replies; the kernel rewrites their id. */
            if ((raw && ntohs(got->un.echo.id) != id) || ntohs(got->un.echo.sequence) != seq
                || from.sin_addr.s_addr != addr.s_addr)
                continue;
            if (n != (ssize_t)sizeof(packet) || checksum(msg, (int)n) != 0
                || memcmp(msg + sizeof(struct icmphdr), packet + sizeof(struct icmphdr), PING_DATA_LEN) != 0)
                return PING_BAD_REPLY;
            return PING_REPLY;
        }
        if (raw && got->type != ICMP_ECHO) {
            /* An error message quotes the IP header and the first 8 bytes of our request. */
            unsigned char *inner = msg + sizeof(struct icmphdr);
            struct icmphdr *quoted;
            int innerLen;

            if (n < (ssize_t)(sizeof(struct icmphdr) + 20 + sizeof(struct icmphdr)))
                continue;
            innerLen = (inner[0] & 0x0F) * 4;
            if (n < (ssize_t)(sizeof(struct icmphdr) + innerLen + sizeof(struct icmphdr)))
                continue;
            quoted = (struct icmphdr *)(inner + innerLen);
            if (quoted->type != ICMP_ECHO || ntohs(quoted->un.echo.id) != id
                || ntohs(quoted->un.echo.sequence) != seq)
                continue;
            return got->type == ICMP_DEST_UNREACH ? PING_UNREACHABLE : PING_BAD_REPLY;
        }
    }
}

JNIEXPORT void JNICALL Java_com_jalrifen_cimdata_LSIInterface_openSocket(JNIEnv *env, jobject self)
{
    if (pingSocket < 0)
        pingSocket = openPingSocket(&pingSocketRaw);
}

JNIEXPORT void JNICALL Java_com_jalrifen_cimdata_LSIInterface_closeSocket(JNIEnv *env, jobject self)
{
    if (pingSocket >= 0) {
        close(pingSocket);
        pingSocket = -1;
    }
}

JNIEXPORT jint JNICALL Java_com_jalrifen_cimdata_LSIInterface_ping(JNIEnv *env, jobject self, jstring hostname)
{
    struct addrinfo hints, *found;
    struct in_addr addr;
    const char *host;
    int fd = pingSocket, raw = pingSocketRaw, result;

    if (hostname == NULL)
        return PING_UNREACHABLE;
    host = (*env)->GetStringUTFChars(env, hostname, NULL);
    if (host == NULL)
        return PING_UNREACHABLE;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_INET;
    result = getaddrinfo(host, NULL, &hints, &found);
    (*env)->ReleaseStringUTFChars(env, hostname, host);
    if (result != 0)
        return PING_UNREACHABLE;
    addr = ((struct sockaddr_in *)found->ai_addr)->sin_addr;
    freeaddrinfo(found);

    if (fd < 0)
        fd = openPingSocket(&raw);
    if (fd < 0) {
        perror("LsiNative: no ICMP socket");
        return PING_NO_REPLY;
    }
    result = echo(fd, raw, addr);
    if (fd != pingSocket)
        close(fd);
    return result;
}

/* ------------------------------------------------------------------ */
/* Provider side: driver interface stand-in                            */
/* ------------------------------------------------------------------ */

/* Opcodes (NativeCode) and status values (MpiStatus) of lowlevelint.LsiInterface. */
#define ADAPT_DISC 1
#define RESCAN_BUS 9
#define MISC_DATA  8

#define STATUS_SUCCESS           0
#define STATUS_NO_ADAPTERS       2
#define STATUS_FAILURE           3
#define STATUS_ADAPTER_NOT_EXIST 6
#define STATUS_INVALID_OPCODE    8

#define MAJOR_DLL_VERSION 2
#define MINOR_DLL_VERSION 1
#define DLL_VERSION_STR   "2.1"

/* MISC_DATA answer, word 0 of DataBufFromMpi: byte offset of the MPI page in a RAID request,
   the end of the eight-word request message. */
#define MPI_PAGE_OFFSET   32

static jint getIntField(JNIEnv *env, jobject self, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetIntField(env, self, (*env)->GetFieldID(env, cls, name, "I"));
}

static void setIntField(JNIEnv *env, jobject self, const char *name, jint value)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, name, "I"), value);
}

JNIEXPORT void JNICALL Java_com_jalrifen_lowlevelint_LsiInterface_NativeFillBuffer(JNIEnv *env, jobject self)
{
    jint code = getIntField(env, self, "NativeCode");
    jint status;

    setIntField(env, self, "MajorDllVersion", MAJOR_DLL_VERSION);
    setIntField(env, self, "MinorDllVersion", MINOR_DLL_VERSION);
    if (code == ADAPT_DISC)
        status = STATUS_NO_ADAPTERS;
    else if (code == MISC_DATA) {
        jint offset = MPI_PAGE_OFFSET;
        jclass cls = (*env)->GetObjectClass(env, self);
        jintArray data = (jintArray)(*env)->GetObjectField(env, self,
            (*env)->GetFieldID(env, cls, "DataBufFromMpi", "[I"));
        (*env)->SetIntArrayRegion(env, data, 0, 1, &offset);
        status = STATUS_SUCCESS;
    }
    else if (code > ADAPT_DISC && code <= RESCAN_BUS)
        status = STATUS_ADAPTER_NOT_EXIST;
    else
        status = STATUS_INVALID_OPCODE;
    setIntField(env, self, "MpiStatus", status);

    if (getIntField(env, self, "DllPrintDebug")) {
        printf("LsiNative: NativeCode %d, AdapterIndex %d, MpiStatus %d\n",
               (int)code, (int)getIntField(env, self, "AdapterIndex"), (int)status);
        fflush(stdout);
    }
}

JNIEXPORT jstring JNICALL Java_com_jalrifen_lowlevelint_LsiInterface_GetVersionStr(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, DLL_VERSION_STR);
}

/* Callers pass the severity, the message id and the number of insert strings, then the inserts. */
JNIEXPORT void JNICALL Java_com_jalrifen_lowlevelint_LsiInterface_writeEvent(JNIEnv *env, jobject self,
    jint eventCode, jint eventLevel, jint eventId, jobjectArray eventArgs)
{
    jsize i, n = eventArgs == NULL ? 0 : (*env)->GetArrayLength(env, eventArgs);

    fprintf(stderr, "LsiNative event: severity %d, message %d, %d insert(s):",
            (int)eventCode, (int)eventLevel, (int)eventId);
    for (i = 0; i < n; i++) {
        jstring arg = (jstring)(*env)->GetObjectArrayElement(env, eventArgs, i);
        const char *text = arg == NULL ? NULL : (*env)->GetStringUTFChars(env, arg, NULL);
        fprintf(stderr, " [%s]", text == NULL ? "" : text);
        if (text != NULL)
            (*env)->ReleaseStringUTFChars(env, arg, text);
    }
    fprintf(stderr, "\n");
    fflush(stderr);
}

JNIEXPORT jint JNICALL Java_com_jalrifen_lowlevelint_LsiInterface_diagnosticReset(JNIEnv *env, jobject self, jint resetType)
{
    return STATUS_FAILURE;
}

/*
 * Stand-in for the vendor's native SDK behind com.seldeto.api.NetCore (libNetCore.so), not served: the SDK,
 * its alarm server and its cameras can't be had. Written from the Kotlin callers in this tree (ndk/NetManage,
 * ndk/NetManageAll, libraries/tech/customView/VideoSurface). It keeps an in-process alarm server (accounts,
 * areas, devices, arm state) and per-handle player state, answers each request through the callback the
 * caller registered, synchronously on the calling thread, and makes no network call. See README.md.
 */
#include <jni.h>
#include <ctype.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <time.h>

#define FN(r, n) JNIEXPORT r JNICALL Java_com_seldeto_api_NetCore_##n
#define CP(d, s) cp(d, sizeof d, s)
#define GROW(a, n) (a = realloc(a, ((n) + 1) * sizeof *(a)))
#define PAGE 8
#define NF 24

enum { NM = 1, NA, VS };
typedef struct { char did[64], user[64], psw[64]; int login, alive; } Peer;
typedef struct {
    int kind, running; jobject cb; jmethodID mid;
    char domain[130], name[64], user[64]; int port;
    Peer *peers; int npeers;
    char dev[64], did[64]; int ch, type, play, hd, audio, rec, nsx, ptz, w, hgt; jlong nm, na;
} H;
typedef struct { char name[64], psw[64]; int id, type, area; } Account;
typedef struct { char owner[64], name[64]; int node, parent, depth; } Area;
typedef struct { char id[64], psw[64], alias[64], owner[64]; long long type; int node, area, chs, arm; } Device;
typedef struct { char name[33], domain[129], id[33], psw[17], did[33]; int port, ch, type; } NetInfo;
typedef struct X { char *name, *text; struct X *kid, *next; } X;
typedef struct { char *b; int n, cap; } S;
typedef struct { S *v; int n; } Out;
typedef struct { char name[32], val[256]; int used; } F;
typedef struct { X *root, *sec, *third; F f[NF]; int nf; const char *err; S items; } Q;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static H **hs; static int nh;
static Account *accs; static int nacc;
static Area *areas; static int narea;
static Device *devs; static int ndev;
static int nextId = 1;

/* ---- buffers, strings ---- */
static void cp(char *d, size_t n, const char *s) { snprintf(d, n, "%s", s ? s : ""); }
static void sput(S *s, const char *p, int n) {
    if (s->n + n + 1 > s->cap) { s->cap = (s->n + n + 1) * 2; s->b = realloc(s->b, s->cap); }
    memcpy(s->b + s->n, p, n); s->n += n; s->b[s->n] = 0;
}
static void sf(S *s, const char *fmt, ...) {
    char t[512]; va_list ap; va_start(ap, fmt);
    int n = vsnprintf(t, sizeof t, fmt, ap); va_end(ap);
    sput(s, t, n < (int)sizeof t ? n : (int)sizeof t - 1);
}
static void sesc(S *s, const char *v) {
    for (; *v; v++) {
        if (*v == '&') sput(s, "&amp;", 5); else if (*v == '<') sput(s, "&lt;", 4);
        else if (*v == '>') sput(s, "&gt;", 4); else sput(s, v, 1);
    }
}
static void tag(S *s, const char *n, const char *v) {
    if (!v || !*v) { sf(s, "<%s/>", n); return; }
    sf(s, "<%s>", n); sesc(s, v); sf(s, "</%s>", n);
}
static void tagS(S *s, const char *n, const char *v) { char t[256]; snprintf(t, sizeof t, "STR,%d|%s", (int)strlen(v), v); tag(s, n, t); }
static void tagI(S *s, const char *n, long long v) { char t[96]; snprintf(t, sizeof t, "S32,%lld,%lld|%lld", v, v, v); tag(s, n, t); }

/* ---- a small XML reader for the requests XmlDevice writes ---- */
static void xfree(X *x) { while (x) { X *n = x->next; xfree(x->kid); free(x->name); free(x->text); free(x); x = n; } }
static char *unesc(const char *p, int n) {
    char *r = malloc(n + 1), *o = r;
    for (const char *e = p + n; p < e; ) {
        if (*p == '&') {
            static const char *ent[] = { "&amp;", "&", "&lt;", "<", "&gt;", ">", "&quot;", "\"", "&apos;", "'" };
            int k;
            for (k = 0; k < 10; k += 2) if (!strncmp(p, ent[k], strlen(ent[k]))) break;
            if (k < 10) { *o++ = *ent[k + 1]; p += strlen(ent[k]); continue; }
        }
        *o++ = *p++;
    }
    *o = 0; return r;
}
static char *skipmeta(char *p) {
    for (;;) {
        while (isspace((unsigned char)*p)) p++;
        if (!strncmp(p, "<!--", 4)) { char *q = strstr(p, "-->"); if (!q) return NULL; p = q + 3; }
        else if (!strncmp(p, "<?", 2) || !strncmp(p, "<!", 2)) { char *q = strchr(p, '>'); if (!q) return NULL; p = q + 1; }
        else return p;
    }
}
static X *xel(char **pp, int depth) {
    char *p = skipmeta(*pp);
    if (!p || depth > 32 || *p != '<' || p[1] == '/') return NULL;
    X *x = calloc(1, sizeof *x), **tail = &x->kid;
    char *n = ++p;
    while (*p && !isspace((unsigned char)*p) && *p != '>' && *p != '/') p++;
    x->name = strndup(n, p - n);
    while (*p && *p != '>' && !(p[0] == '/' && p[1] == '>')) p++;
    if (*p == '/') { *pp = p + 2; return x; }
    if (!*p) goto bad;
    for (p++;;) {
        char *t = p;
        while (*p && *p != '<') p++;
        if (!x->text) { char *q = t; while (q < p && isspace((unsigned char)*q)) q++; if (q < p) x->text = unesc(t, p - t); }
        if (!*p) goto bad;
        if (p[1] == '/') { if (!(p = strchr(p, '>'))) goto bad; *pp = p + 1; return x; }
        if (p[1] == '!' || p[1] == '?') { if (!(p = skipmeta(p))) goto bad; continue; }
        X *k = xel(&p, depth + 1);
        if (!k) goto bad;
        *tail = k; tail = &k->next;
    }
bad:
    xfree(x); return NULL;
}
static X *xparse(char *b) { X *r = xel(&b, 0); if (r && strcmp(r->name, "Root")) { xfree(r); r = NULL; } return r; }
static X *kid(X *p, const char *n) { for (X *k = p ? p->kid : NULL; k; k = k->next) if (!strcmp(k->name, n)) return k; return NULL; }
/* "Type,attrs|Value" -> Value; NULL when absent or empty */
static const char *val(X *x) {
    if (!x || !x->text) return NULL;
    const char *v = strchr(x->text, '|');
    v = v ? v + 1 : x->text;
    return *v ? v : NULL;
}

/* ---- state ---- */
static Account *acc(const char *n) { for (int i = 0; n && i < nacc; i++) if (!strcmp(accs[i].name, n)) return &accs[i]; return NULL; }
static Device *dev(const char *id) { for (int i = 0; id && i < ndev; i++) if (!strcmp(devs[i].id, id)) return &devs[i]; return NULL; }
static Account *addacc(const char *name, const char *psw, int parent, int type) {
    GROW(accs, nacc); GROW(areas, narea);
    Account *a = &accs[nacc++]; Area *r = &areas[narea++];
    memset(a, 0, sizeof *a); memset(r, 0, sizeof *r);
    CP(a->name, name); CP(a->psw, psw); a->id = nextId++; a->type = type > 0 ? type : 9; /* TapDefined.USER_*, 9 normal */
    CP(r->owner, name); CP(r->name, name); r->node = a->area = nextId++; r->parent = parent; r->depth = 1;
    return a;
}
static H *any(jlong v) { return v > 0 && v <= nh ? hs[v - 1] : NULL; }
static H *get(jlong v, int kind) { H *h = any(v); return h && h->kind == kind ? h : NULL; }
static Peer *peer(H *h, const char *did) { for (int i = 0; did && i < h->npeers; i++) if (!strcmp(h->peers[i].did, did)) return &h->peers[i]; return NULL; }

/* ---- JNI helpers ---- */
static char *bytes(JNIEnv *e, jbyteArray a, jint len, int *n) {
    if (!a) return NULL;
    jsize al = (*e)->GetArrayLength(e, a);
    *n = len < 0 || len > al ? al : len;
    char *b = malloc(*n + 1);
    (*e)->GetByteArrayRegion(e, a, 0, *n, (jbyte *)b);
    b[*n] = 0; return b;
}
static void jstr(JNIEnv *e, jstring s, char *d, size_t n) {
    const char *c = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL;
    snprintf(d, n, "%s", c ? c : "");
    if (c) (*e)->ReleaseStringUTFChars(e, s, c);
}
static void field(char *d, const unsigned char *b, int n) { memcpy(d, b, n); d[n] = 0; }
static int netinfo(JNIEnv *e, jbyteArray a, jint len, NetInfo *i) {
    int n; unsigned char *b = (unsigned char *)bytes(e, a, len, &n);
    int ok = b && n >= 264;  /* StructNetInfo: name 32, domain 128, port, id 32, psw 16, did 32, uuid 16, ch, type, 2 reserved */
    if (ok) {
        field(i->name, b, 32); field(i->domain, b + 32, 128);
        i->port = b[160] | b[161] << 8 | b[162] << 16 | (unsigned)b[163] << 24;
        field(i->id, b + 164, 32); field(i->psw, b + 196, 16); field(i->did, b + 212, 32);
        i->ch = b[260]; i->type = b[261];
    }
    free(b); return ok ? 0 : -1;
}
static jlong hopen(int kind) {
    H *h = calloc(1, sizeof *h); h->kind = kind; h->w = 640; h->hgt = 360;
    pthread_mutex_lock(&mu); GROW(hs, nh); hs[nh++] = h; jlong r = nh; pthread_mutex_unlock(&mu);
    return r;
}
static jlong hclose(JNIEnv *e, jlong v) {
    pthread_mutex_lock(&mu); H *h = any(v); if (h) hs[v - 1] = NULL; pthread_mutex_unlock(&mu);
    if (!h) return -1;
    if (h->cb) (*e)->DeleteGlobalRef(e, h->cb);
    free(h->peers); free(h); return 0;
}
static jint setcb(JNIEnv *e, jlong v, int kind, jobject o, const char *m, const char *sig) {
    if (!o) return -1;
    jclass c = (*e)->GetObjectClass(e, o);
    jmethodID id = (*e)->GetMethodID(e, c, m, sig);
    (*e)->DeleteLocalRef(e, c);
    if (!id) { (*e)->ExceptionClear(e); return -1; }
    jobject g = (*e)->NewGlobalRef(e, o), old = g;
    pthread_mutex_lock(&mu);
    H *h = get(v, kind);
    if (h) { old = h->cb; h->cb = g; h->mid = id; }
    pthread_mutex_unlock(&mu);
    if (old) (*e)->DeleteGlobalRef(e, old);
    return h ? 0 : -1;
}
static jobject cbref(JNIEnv *e, jlong v, int kind, jmethodID *m) {
    pthread_mutex_lock(&mu);
    H *h = get(v, kind);
    jobject o = h && h->cb ? (*e)->NewLocalRef(e, h->cb) : NULL;
    *m = h ? h->mid : NULL;
    pthread_mutex_unlock(&mu);
    return o;
}
static void caught(JNIEnv *e) { if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionDescribe(e); (*e)->ExceptionClear(e); } }
static void deliver(JNIEnv *e, jlong v, int kind, Out *o) {
    jmethodID m; jobject cb = cbref(e, v, kind, &m);
    for (int i = 0; i < o->n; i++) {
        jbyteArray a = cb ? (*e)->NewByteArray(e, o->v[i].n) : NULL;
        if (a) {
            (*e)->SetByteArrayRegion(e, a, 0, o->v[i].n, (jbyte *)o->v[i].b);
            (*e)->CallVoidMethod(e, cb, m, a);
            caught(e); (*e)->DeleteLocalRef(e, a);
        }
        free(o->v[i].b);
    }
    free(o->v);
    if (cb) (*e)->DeleteLocalRef(e, cb);
}
static void vcb(JNIEnv *e, jlong v, int type, int arg) {
    jmethodID m; jobject cb = cbref(e, v, VS, &m);
    if (!cb) return;
    (*e)->CallVoidMethod(e, cb, m, type, arg);
    caught(e); (*e)->DeleteLocalRef(e, cb);
}

/* ---- the alarm server: Root/<second>/<third> requests, answered with the same labels plus Err ---- */
static const char *arg(Q *q, ...) {
    va_list ap; va_start(ap, q);
    const char *r = NULL;
    for (const char *n; !r && (n = va_arg(ap, const char *)); ) { r = val(kid(q->third, n)); if (!r) r = val(kid(q->root, n)); }
    va_end(ap); return r;
}
static void put(Q *q, const char *name, const char *fmt, ...) {
    F *f = NULL;
    for (int i = 0; i < q->nf; i++) if (!strcmp(q->f[i].name, name)) f = &q->f[i];
    if (!f) { if (q->nf == NF) return; f = &q->f[q->nf++]; CP(f->name, name); }
    va_list ap; va_start(ap, fmt); vsnprintf(f->val, sizeof f->val, fmt, ap); va_end(ap);
}
#define PUTS(q, n, s) put(q, n, "STR,%d|%s", (int)strlen(s), s)
#define PUTI(q, n, i) put(q, n, "S32,%d,%d|%d", (int)(i), (int)(i), (int)(i))
static int secret(const char *n) { return strstr(n, "Psw") || strstr(n, "Pwd") || strstr(n, "Password"); }
static void emit(Out *o, Q *q, const char *pre) {
    S s = {0};
    sput(&s, pre, 32);
    sf(&s, "<Root><%s><%s>", q->sec->name, q->third->name);
    for (int i = 0; i < q->nf; i++) q->f[i].used = 0;
    for (X *c = q->third->kid; c; c = c->next) {
        if (!strcmp(c->name, "Err") || (c->name[0] == 'L' && isdigit((unsigned char)c->name[1]))) continue;
        F *f = NULL;
        for (int i = 0; i < q->nf; i++) if (!strcmp(q->f[i].name, c->name)) f = &q->f[i];
        if (f) f->used = 1;
        tag(&s, c->name, f ? f->val : secret(c->name) ? NULL : c->text);
    }
    for (int i = 0; i < q->nf; i++) if (!q->f[i].used) tag(&s, q->f[i].name, q->f[i].val);
    if (q->items.n) sput(&s, q->items.b, q->items.n);
    sf(&s, "<Err>STR,%d|%s</Err></%s></%s>", (int)strlen(q->err), q->err, q->third->name, q->sec->name);
    for (X *c = q->root->kid; c; c = c->next) if (c != q->sec && !c->kid) tag(&s, c->name, c->text);
    sf(&s, "</Root>");
    GROW(o->v, o->n); o->v[o->n++] = s;
}
static void acctfields(Q *q, Account *a) {
    PUTS(q, "Account", a->name); PUTS(q, "UserId", a->name); PUTI(q, "DbId", a->id); PUTI(q, "UserType", a->type);
    PUTS(q, "Alias", a->name); PUTI(q, "AreaId", a->area); put(q, "P2p", "BOL|T");
}
static void list(Out *o, Q *q, const char *pre, int isdev, Account *a, int mark) {
    int cnt = 0, *ix = malloc(((isdev ? ndev : narea) + 1) * sizeof *ix);
    for (int i = 0; mark != 3 && mark != 4 && i < (isdev ? ndev : narea); i++)  /* 3, 4: shared/steward lists, none here */
        if (!strcmp(isdev ? devs[i].owner : areas[i].owner, a->name)) ix[cnt++] = i;
    const char *offs = arg(q, "Offset", NULL);
    int off = offs ? atoi(offs) : 0;
    if (off < 0 || off > cnt) off = cnt;
    do {
        int k = cnt - off < PAGE ? cnt - off : PAGE;
        q->items.n = 0;
        for (int j = 0; j < k; j++) {
            S *s = &q->items;
            sf(s, "<L%d>", j);
            if (isdev) {
                Device *d = &devs[ix[off + j]];
                char t[64]; snprintf(t, sizeof t, "S64,%lld,%lld|%lld", d->type, d->type, d->type);
                tagS(s, "DevId", d->id); tagS(s, "DevAlias", d->alias); tag(s, "DevType", t); tagI(s, "Channels", d->chs);
                tagI(s, "DevState", 1); tagI(s, "AlarmState", d->arm); tagI(s, "SourceType", 0); tagI(s, "NodeId", d->node);
                tagI(s, "ParentId", d->area); tagS(s, "P2pId", d->id); tagS(s, "P2pUserPwd", d->psw); tagI(s, "BusinessType", 0);
            } else {
                Area *r = &areas[ix[off + j]];
                tagI(s, "NodeId", r->node); tagS(s, "NodeName", r->name); tagI(s, "ParentId", r->parent); tagI(s, "Depth", r->depth);
            }
            sf(s, "</L%d>", j);
        }
        PUTI(q, "Total", cnt); PUTI(q, "Offset", off); PUTI(q, "Ln", k);
        emit(o, q, pre);
        off += PAGE;
    } while (!offs && off < cnt);
    free(ix);
}
static int is(const char *l, const char *a, const char *b) { return !strcmp(l, a) || (b && !strcmp(l, b)); }
/* called with mu held */
static void serve(Out *o, H *h, X *root, const char *ip, int port) {
    static const char pre[32];
    Q q = { root, root->kid, root->kid->kid };
    const char *l = q.third->name, *u, *p, *id, *s;
    Account *a; Device *d;
    q.err = "05";
    if (is(l, "ServerInfo", NULL)) {
        const char *dom = ip && *ip ? ip : h->domain;
        PUTS(&q, "RegIp", dom); PUTI(&q, "RegPort", ip ? port : h->port);
        PUTS(&q, "PushIp", dom); PUTI(&q, "PushPort", ip ? port : h->port);
        q.err = "00";
    } else if (is(l, "Register", "GetSecurityCode")) {
        u = arg(&q, "Account", "UserId", NULL); p = arg(&q, "Psw", "UserPsw", NULL); s = arg(&q, "Mode", NULL);
        int reg = !strcmp(l, "Register");
        if (!u || !p || (!reg && (!s || atoi(s) != 2))) q.err = "05";
        else if (acc(u)) q.err = "04";
        else { s = arg(&q, "AreaId", NULL); id = arg(&q, "UserType", NULL); addacc(u, p, s ? atoi(s) : 0, id ? atoi(id) : 0); q.err = reg ? "00" : "34"; }
    } else if (is(l, "Login", "GetAccountInfo")) {
        u = arg(&q, "Account", "UserId", "UserName", "User", "ReqAccount", NULL);
        p = arg(&q, "Psw", "UserPsw", "Password", "Pwd", NULL);
        if (!(a = acc(u))) q.err = "01";
        else if (!strcmp(l, "Login") && strcmp(a->psw, p ? p : "")) q.err = "02";
        else { acctfields(&q, a); q.err = "00"; if (!strcmp(l, "Login")) CP(h->user, a->name); }
    } else if (is(l, "GetAreaList", "GetDevList")) {
        s = arg(&q, "ReqMark", NULL);
        if ((a = acc(arg(&q, "Account", "ReqAccount", NULL)))) { q.err = "00"; list(o, &q, pre, l[3] == 'D', a, s ? atoi(s) : 1); free(q.items.b); return; }
        q.err = "01";
    } else if (is(l, "AddNewDev", NULL)) {
        a = acc(arg(&q, "ReqAccount", "Account", "DevOwnerId", NULL)); id = arg(&q, "DevId", NULL);
        if (!a) q.err = "01";
        else if (!id) q.err = "05";
        else if (dev(id)) q.err = "04";
        else {
            GROW(devs, ndev); d = &devs[ndev++]; memset(d, 0, sizeof *d);
            CP(d->id, id); CP(d->psw, arg(&q, "Psw", NULL)); CP(d->owner, a->name);
            CP(d->alias, (s = arg(&q, "Alias", "DevAlias", NULL)) ? s : id);
            d->type = (s = arg(&q, "DevType", NULL)) ? atoll(s) : 0;
            d->chs = (s = arg(&q, "Channels", NULL)) && atoi(s) > 0 ? atoi(s) : 4;
            d->area = a->area; d->node = nextId++; d->arm = 1; /* TapDefined.STATUS_DISARM */
            if ((s = arg(&q, "AreaId", NULL)))
                for (int i = 0; i < narea; i++) if (areas[i].node == atoi(s) && !strcmp(areas[i].owner, a->name)) d->area = areas[i].node;
            PUTS(&q, "DevId", id); PUTI(&q, "NodeId", d->node); q.err = "00";
        }
    } else if (is(l, "DelDev", NULL)) {
        a = acc(arg(&q, "ReqAccount", "Account", NULL)); d = dev(arg(&q, "DevId", NULL));
        if (!a) q.err = "01";
        else if (!d || strcmp(d->owner, a->name)) q.err = "03";
        else { memmove(d, d + 1, (devs + --ndev - d) * sizeof *d); q.err = "00"; }
    } else if (is(l, "SetAlarmState", "SetAlarmStatus")) {
        /* TapDefined.SEND_STATUS_*: 0 arm, 1 stay, 2 disarm, 3 clear alarm (arm state kept) -> STATUS_* 3, 2, 1 */
        static const int st[] = { 3, 2, 1 };
        d = dev(arg(&q, "DevId", NULL)); s = arg(&q, "Status", "AlarmState", "AlarmStatus", "State", "Arm", "Mode", NULL);
        u = arg(&q, "ReqAccount", "Account", NULL);
        if (!d || (u && strcmp(d->owner, u))) q.err = "03";
        else if (!s || !isdigit((unsigned char)*s) || atoi(s) > 3) q.err = "05";
        else { if (atoi(s) < 3) d->arm = st[atoi(s)]; PUTS(&q, "DevId", d->id); PUTI(&q, "AlarmState", d->arm); q.err = "00"; }
    }
    emit(o, &q, pre);
    free(q.items.b);
}
/* device login through the P2P handle (NetManageAll.reqLogin): Root/Client/Login UserId, UserPsw */
static void nalogin(Out *o, H *h, const char *did, X *root) {
    char pre[32] = {0};
    Q q = { root, root->kid, root->kid->kid };
    memcpy(pre, did, strlen(did) < sizeof pre ? strlen(did) : sizeof pre);
    q.err = "05";
    if (!strcmp(q.third->name, "Login")) {
        Peer *p = peer(h, did); Device *d = dev(did);
        const char *u = arg(&q, "UserId", NULL), *pw = arg(&q, "UserPsw", "Psw", NULL);
        if (!p || !d) q.err = "03";
        else if (!u || strcmp(u, "admin")) q.err = "01";
        else if (strcmp(d->psw, pw ? pw : "")) q.err = "02";
        else q.err = "00";
        if (p) p->login = !strcmp(q.err, "00");
    }
    emit(o, &q, pre);
}
static jint xmlreq(JNIEnv *e, jlong v, int kind, jbyteArray a, jint len, const char *ip, int port, const char *did) {
    int n; char *b = bytes(e, a, len, &n);
    X *root = b ? xparse(b) : NULL;
    Out o = {0};
    pthread_mutex_lock(&mu);
    H *h = get(v, kind);
    int ok = h && h->cb && root && root->kid && root->kid->kid && (kind == NM || (h->running && *h->domain));  /* P2P: started, with a server */
    if (ok && kind == NM) serve(&o, h, root, ip, port);
    else if (ok) nalogin(&o, h, did, root);
    pthread_mutex_unlock(&mu);
    xfree(root); free(b);
    deliver(e, v, kind, &o);
    return ok ? 0 : -1;
}

/* ---- NM: the alarm-server connection (ndk/NetManage) ---- */
FN(jlong, NMOpenHandle)(JNIEnv *e, jobject self, jint type) { return hopen(NM); }
FN(jlong, NMCloseHandle)(JNIEnv *e, jobject self, jlong h) { return hclose(e, h); }
FN(jint, NMSetCallBack)(JNIEnv *e, jobject self, jlong h, jobject o) { return setcb(e, h, NM, o, "NMCallBack", "([B)V"); }
FN(jint, NMStartRun)(JNIEnv *e, jobject self, jlong v) {
    pthread_mutex_lock(&mu); H *h = get(v, NM); if (h) h->running = 1; pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NMSetNetInfo)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) {
    NetInfo i;
    if (netinfo(e, a, len, &i)) return -1;
    pthread_mutex_lock(&mu);
    H *h = get(v, NM);
    if (h) { CP(h->domain, i.domain); h->port = i.port; CP(h->name, i.name); }
    pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NMSetDeviceInfo)(JNIEnv *e, jobject self, jlong v, jstring s) {
    char t[64]; jstr(e, s, t, sizeof t);
    pthread_mutex_lock(&mu); H *h = get(v, NM); if (h) CP(h->user, t); pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NMReqTap)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len, jint cmd) { return xmlreq(e, h, NM, a, len, NULL, 0, NULL); }
FN(jint, NMReqOnceTap)(JNIEnv *e, jobject self, jlong h, jstring ip, jint port, jbyteArray a, jint len, jint cmd) {
    char t[130]; jstr(e, ip, t, sizeof t);
    return xmlreq(e, h, NM, a, len, t, port, NULL);
}
/* JSON and binary device-parameter requests: no job uses them; not served */
FN(jint, NMReqServerJson)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len, jint cmd) { return -1; }
FN(jint, NMReqJson)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len) { return -1; }
FN(jint, NMGetSmokeDevGroup)(JNIEnv *e, jobject self, jlong h) { return -1; }
FN(jint, NMCtrlSmoke)(JNIEnv *e, jobject self, jlong h, jint no, jint open) { return -1; }
FN(jint, NMGetNetworkPara)(JNIEnv *e, jobject self, jlong h) { return -1; }
FN(jint, NMSetNetworkPara)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len) { return -1; }
FN(jint, NMFromatHdd)(JNIEnv *e, jobject self, jlong h) { return -1; }
FN(jint, NMGetCameraPara)(JNIEnv *e, jobject self, jlong h) { return -1; }
FN(jint, NMSetCameraPara)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len) { return -1; }
FN(jint, NMGetCameraVdaPara)(JNIEnv *e, jobject self, jlong h) { return -1; }
FN(jint, NMSetCameraVdaPara)(JNIEnv *e, jobject self, jlong h, jbyteArray a, jint len) { return -1; }
FN(jint, NMGetDevInfo)(JNIEnv *e, jobject self, jlong h) { return -1; }

/* ---- NA: P2P device connections (ndk/NetManageAll) ---- */
FN(jlong, NAOpenHandle)(JNIEnv *e, jobject self, jint type) { return hopen(NA); }
FN(jint, NASetCallBack)(JNIEnv *e, jobject self, jlong h, jobject o) { return setcb(e, h, NA, o, "NACallBack", "([B)V"); }
FN(jint, NASetServer)(JNIEnv *e, jobject self, jlong v, jstring s) {
    char t[130]; jstr(e, s, t, sizeof t);
    pthread_mutex_lock(&mu); H *h = get(v, NA); if (h) CP(h->domain, t); pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NASetNetInfo)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) {
    NetInfo i;
    if (netinfo(e, a, len, &i)) return -1;
    pthread_mutex_lock(&mu); H *h = get(v, NA); if (h) { CP(h->name, i.name); h->port = i.port; } pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NAStartRun)(JNIEnv *e, jobject self, jlong v) {
    pthread_mutex_lock(&mu); H *h = get(v, NA); if (h) h->running = 1; pthread_mutex_unlock(&mu);
    return h ? 0 : -1;
}
FN(jint, NAAddDev)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) {
    NetInfo i;
    if (netinfo(e, a, len, &i) || !*i.did) return -1;
    pthread_mutex_lock(&mu);
    H *h = get(v, NA);
    Peer *p = h ? peer(h, i.did) : NULL;
    if (h && !p) { GROW(h->peers, h->npeers); p = &h->peers[h->npeers++]; memset(p, 0, sizeof *p); CP(p->did, i.did); }
    if (p) { CP(p->user, i.id); CP(p->psw, i.psw); p->login = 0; }
    pthread_mutex_unlock(&mu);
    return p ? 0 : -1;
}
FN(jint, NAReqDeviceXmlLogin)(JNIEnv *e, jobject self, jlong h, jstring did, jbyteArray a, jint len) {
    char t[64]; jstr(e, did, t, sizeof t);
    return xmlreq(e, h, NA, a, len, NULL, 0, t);
}
FN(jint, NAKeepAlive)(JNIEnv *e, jobject self, jlong v, jstring did, jboolean on) {
    char t[64]; jstr(e, did, t, sizeof t);
    pthread_mutex_lock(&mu); H *h = get(v, NA); Peer *p = h ? peer(h, t) : NULL; if (p) p->alive = on; pthread_mutex_unlock(&mu);
    return p ? 0 : -1;
}
/* true once the device has logged in through this handle (there is no relay in the stand-in) */
FN(jboolean, NAIsP2pMode)(JNIEnv *e, jobject self, jlong v, jstring did) {
    char t[64]; jstr(e, did, t, sizeof t);
    pthread_mutex_lock(&mu); H *h = get(v, NA); Peer *p = h ? peer(h, t) : NULL; int r = p && p->login; pthread_mutex_unlock(&mu);
    return r ? JNI_TRUE : JNI_FALSE;
}

/* ---- VS: a video player per channel (customView/VideoSurface); no decoding, no drawing ---- */
#define VSLOCK(v) pthread_mutex_lock(&mu); H *h = get(v, VS)
#define VSRET(r) do { int r_ = (r); pthread_mutex_unlock(&mu); return r_; } while (0)
FN(jlong, VSOpenHandle)(JNIEnv *e, jobject self) { return hopen(VS); }
FN(jlong, VSCloseHandle)(JNIEnv *e, jobject self, jlong h) { return hclose(e, h); }
FN(jint, VSSetCallBack)(JNIEnv *e, jobject self, jlong h, jobject o) { return setcb(e, h, VS, o, "VPCallBack", "(II)V"); }
FN(jint, VSSetNetInfo)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) {
    NetInfo i;
    if (netinfo(e, a, len, &i)) return -1;
    VSLOCK(v);
    if (h) { CP(h->dev, i.id); CP(h->did, i.did); CP(h->name, i.name); CP(h->domain, i.domain); h->port = i.port; h->ch = i.ch; h->type = i.type; }
    VSRET(h ? 0 : -1);
}
FN(jint, VSSetNetManage)(JNIEnv *e, jobject self, jlong v, jlong m) { VSLOCK(v); if (h) h->nm = m; VSRET(h ? 0 : -1); }
FN(jint, VSSetNetManageAll)(JNIEnv *e, jobject self, jlong v, jlong m) { VSLOCK(v); if (h) h->na = m; VSRET(h ? 0 : -1); }
FN(jint, VSSetNsx)(JNIEnv *e, jobject self, jlong v, jboolean on) { VSLOCK(v); if (h) h->nsx = on; VSRET(h ? 0 : -1); }
FN(jint, VSOnNdkSurfaceCreated)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h ? 0 : -1); }
FN(jint, VSOnNdkSurfaceChanged)(JNIEnv *e, jobject self, jlong v, jint w, jint hg) { VSLOCK(v); VSRET(h ? 0 : -1); }
FN(jint, VSOnNdkDrawFrame)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h ? 0 : -1); }
static jint play(JNIEnv *e, jlong v, int hd) {
    VSLOCK(v);
    Device *d = h ? dev(h->dev) : NULL;
    int ok = d && h->ch < d->chs;  /* the device must be bound on the server and have the channel */
    if (h) { if (h->play && h->hd != hd) h->audio = h->rec = 0; h->play = ok; h->hd = hd; h->w = hd ? 1280 : 640; h->hgt = hd ? 720 : 360; }
    pthread_mutex_unlock(&mu);
    if (!ok) return -1;
    vcb(e, v, 0, 0);  /* NetCore.VIDEO_WAIT, then VIDEO_PLAYING as the stream "arrives" */
    vcb(e, v, 1, 0);
    return 0;
}
FN(jint, VSStartPlayReal)(JNIEnv *e, jobject self, jlong v) { return play(e, v, 0); }
FN(jint, VSStartPlayRealMain)(JNIEnv *e, jobject self, jlong v) { return play(e, v, 1); }
FN(jint, VSStopPlayReal)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); if (h) h->play = h->audio = h->rec = 0; VSRET(h ? 0 : -1); }
FN(jboolean, VSIsPlay)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h && h->play); }
FN(jint, VSStartAudio)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); if (h && h->play) h->audio = 1; VSRET(h && h->play ? 0 : -1); }
FN(jint, VSStopAudio)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); if (h) h->audio = 0; VSRET(h ? 0 : -1); }
FN(jboolean, VSIsAudio)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h && h->audio); }
FN(jboolean, VSIsRecord)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h && h->rec); }
FN(jint, VSStopRecordVideo)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); if (h) h->rec = 0; VSRET(h ? 0 : -1); }
FN(jint, VSSetPtz)(JNIEnv *e, jobject self, jlong v, jint cmd) { VSLOCK(v); if (h && h->play) h->ptz = cmd; VSRET(h && h->play && cmd >= 0 ? 0 : -1); }
FN(jint, VSSetPtzEx)(JNIEnv *e, jobject self, jlong v, jint act, jint step) {
    VSLOCK(v); int ok = h && h->play && act >= 1 && act <= 4;  /* PtzExDefined: 1 right, 2 up, 3 down, 4 left */
    if (ok) h->ptz = 100 + act;
    VSRET(ok ? 0 : -1);
}
/* <dir>/<devId>_CH<n>_<yyyyMMddHHmmssSSS>.<ext>, or the path itself when it isn't a directory */
static int outpath(JNIEnv *e, jlong v, jstring js, const char *ext, char *out, size_t n, int *w, int *hg) {
    char p[512], dv[64], t[32]; struct stat st; struct timeval tv; struct tm tm; int ch;
    jstr(e, js, p, sizeof p);
    VSLOCK(v);
    int ok = h && h->play;
    if (ok) { CP(dv, h->dev); ch = h->ch + 1; *w = h->w; *hg = h->hgt; }
    pthread_mutex_unlock(&mu);
    if (!ok || !*p) return -1;
    for (char *c = dv; *c; c++) if (*c == '/') *c = '_';
    gettimeofday(&tv, NULL); localtime_r(&tv.tv_sec, &tm); strftime(t, sizeof t, "%Y%m%d%H%M%S", &tm);
    if (stat(p, &st) == 0 && S_ISDIR(st.st_mode))
        snprintf(out, n, "%s%s%s_CH%d_%s%03d.%s", p, p[strlen(p) - 1] == '/' ? "" : "/", dv, ch, t, (int)(tv.tv_usec / 1000), ext);
    else snprintf(out, n, "%s", p);
    return 0;
}
typedef struct { FILE *f; unsigned acc; int nb; } BW;
static void bits(BW *b, unsigned v, int n) {
    while (n--) {
        b->acc = b->acc << 1 | (v >> n & 1);
        if (++b->nb == 8) { fputc(b->acc, b->f); if (b->acc == 0xFF) fputc(0, b->f); b->acc = b->nb = 0; }
    }
}
/* a baseline greyscale JPEG of a flat dark frame: no stream is decoded, so there is no picture to save */
static int jpeg(const char *path, int w, int h) {
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    int dc = 40 - 128, cat = 0;  /* level 40, DC quantiser 8: quantised DC = level - 128 */
    for (int a = abs(dc); a; a >>= 1) cat++;
    unsigned char hd[] = {
        0xFF, 0xD8, 0xFF, 0xDB, 0, 67, 0, 8,
        0xFF, 0xC0, 0, 11, 8, h >> 8, h & 255, w >> 8, w & 255, 1, 1, 0x11, 0,
        0xFF, 0xC4, 0, 21, 0x00, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, cat,   /* DC: "0" -> 0, "10" -> cat */
        0xFF, 0xC4, 0, 20, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00,     /* AC: "0" -> EOB */
        0xFF, 0xDA, 0, 8, 1, 1, 0x00, 0, 63, 0 };
    fwrite(hd, 1, 8, f);
    for (int i = 1; i < 64; i++) fputc(1, f);
    fwrite(hd + 8, 1, sizeof hd - 8, f);
    BW b = { f };
    bits(&b, 2, 2); bits(&b, dc < 0 ? dc + (1 << cat) - 1 : dc, cat); bits(&b, 0, 1);
    for (long k = (long)((w + 7) / 8) * ((h + 7) / 8) - 1; k > 0; k--) bits(&b, 0, 2);
    while (b.nb) bits(&b, 1, 1);
    fputc(0xFF, f); fputc(0xD9, f);
    return fclose(f) ? -1 : 0;
}
FN(jint, VSShotScreenJpeg)(JNIEnv *e, jobject self, jlong v, jstring p) {
    char out[700]; int w, hg;
    if (outpath(e, v, p, "jpg", out, sizeof out, &w, &hg)) return -1;
    return jpeg(out, w, hg);
}
/* the recording holds the frames received: none, so the .h264 elementary stream stays empty */
FN(jint, VSStartRecordVideo)(JNIEnv *e, jobject self, jlong v, jstring p) {
    char out[700]; int w, hg;
    if (outpath(e, v, p, "h264", out, sizeof out, &w, &hg)) return -1;
    FILE *f = fopen(out, "ab");
    if (!f) return -1;
    fclose(f);
    VSLOCK(v); if (h && h->play) h->rec = 1; VSRET(h && h->rec ? 0 : -1);
}
/* local files and device replays hold no frames the stand-in could show: report start 0, end 0, file end */
FN(jint, VSStartPlayLocalFile)(JNIEnv *e, jobject self, jlong v, jstring p) {
    char t[512]; struct stat st;
    jstr(e, p, t, sizeof t);
    VSLOCK(v); pthread_mutex_unlock(&mu);
    if (stat(t, &st) || !h) return -1;
    vcb(e, v, 3, 0); vcb(e, v, 4, 0); vcb(e, v, 7, 0);
    return 0;
}
FN(jint, VSStopPlayLocalFile)(JNIEnv *e, jobject self, jlong v) { VSLOCK(v); VSRET(h ? 0 : -1); }
FN(jint, VSReqXmlStartPlayback)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) {
    VSLOCK(v); int ok = h && dev(h->dev); pthread_mutex_unlock(&mu);
    if (!ok) return -1;
    vcb(e, v, 7, 0);
    return 0;
}
FN(jint, VSReqXmlPausePlayback)(JNIEnv *e, jobject self, jlong v) { return -1; }
FN(jint, VSReqXmlStopPlayback)(JNIEnv *e, jobject self, jlong v, jbyteArray a, jint len) { VSLOCK(v); VSRET(h ? 0 : -1); }

/* NETCORE_ACCOUNTS="name:password[:usertype][,...]" seeds accounts on the stand-in server */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *r) {
    const char *s = getenv("NETCORE_ACCOUNTS");
    char *c = s ? strdup(s) : NULL, *sv = NULL;
    pthread_mutex_lock(&mu);
    for (char *t = c ? strtok_r(c, ",", &sv) : NULL; t; t = strtok_r(NULL, ",", &sv)) {
        char *p = strchr(t, ':');
        char *y = p ? strchr(p + 1, ':') : NULL;
        if (y) *y++ = 0;
        if (p && p > t) { *p = 0; if (!acc(t)) addacc(t, p + 1, 0, y ? atoi(y) : 0); }
    }
    pthread_mutex_unlock(&mu);
    free(c);
    return JNI_VERSION_1_6;
}

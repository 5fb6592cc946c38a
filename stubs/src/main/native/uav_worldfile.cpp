/*
 * Stand-in for the native UAV world-file library (libatlasghpc_uav_worldfile) that 001_uav's JNI
 * wrappers (com.garralin.atlas.uav.UAVHelperJNI) call; no registry serves the real one. stubs/pom.xml
 * builds it with the machine's g++ and the JDK's JNI headers into stubs/target, where a host finds
 * it through java.library.path and System.loadLibrary("atlasghpc_uav_worldfile").
 *
 * The containers (PairDD, VectorSS, MapSS and its iterators) and findJpgFiles work for real.
 * UpdateRotatedWorldFileParam and GetLngLatRes compute their result from the arguments alone.
 * GetUAVEXIF reads the JPEG's EXIF (TIFF IFDs and GPS IFD of the APP1 segment), the frame size and
 * the drone XMP; CreateWorldFile georeferences the photo from them and writes its world file (.jgw).
 */
#include <jni.h>
#include <algorithm>
#include <cmath>
#include <cstdint>
#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <fstream>
#include <iterator>
#include <map>
#include <stdexcept>
#include <string>
#include <utility>
#include <vector>
#include <dirent.h>
#include <strings.h>
#include <sys/stat.h>

typedef std::pair<double, double> PairDD;
typedef std::vector<std::string> VectorSS;
typedef std::map<std::string, std::string> MapSS;
typedef MapSS::iterator MapIt;
struct UAVWorldFileHelper {};

static const int UAV_NOT_AVAILABLE = -1;
static const double EARTH_RADIUS = 6378137.0;

#define FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_garralin_atlas_uav_UAVHelperJNI_##name
#define PTR(T, p) ((T *) (intptr_t) (p))
#define NEW(p) ((jlong) (intptr_t) (p))
/* A body runs inside TRY ... CATCH(value): C++ errors become the Java exception, and value is returned. */
#define TRY try {
#define CATCH(v) } catch (JavaThrown &) { \
    } catch (std::out_of_range &e) { throwJava(env, "java/lang/IndexOutOfBoundsException", e.what()); \
    } catch (std::exception &e) { throwJava(env, "java/lang/RuntimeException", e.what()); } return v;

struct JavaThrown {};

static void throwJava(JNIEnv *env, const char *cls, const char *msg) {
    env->ThrowNew(env->FindClass(cls), msg);
}

static std::string str(JNIEnv *env, jstring s) {
    if (!s) {
        throwJava(env, "java/lang/NullPointerException", "null string");
        throw JavaThrown();
    }
    const char *c = env->GetStringUTFChars(s, 0);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

template <class T> static T &ref(JNIEnv *env, jlong p) {
    if (!p) {
        throwJava(env, "java/lang/NullPointerException", "null native reference");
        throw JavaThrown();
    }
    return *PTR(T, p);
}

static void checkIndex(jint i, size_t size) {
    if (i < 0 || (size_t) i >= size) throw std::out_of_range("vector index out of range");
}

/* ---- PairDD ---- */
FN(jlong, new_1PairDD_1_1SWIG_10)(JNIEnv *, jclass) { return NEW(new PairDD()); }
FN(jlong, new_1PairDD_1_1SWIG_11)(JNIEnv *, jclass, jdouble a, jdouble b) { return NEW(new PairDD(a, b)); }
FN(jlong, new_1PairDD_1_1SWIG_12)(JNIEnv *env, jclass, jlong p, jobject) { TRY return NEW(new PairDD(ref<PairDD>(env, p))); CATCH(0) }
FN(void, PairDD_1first_1set)(JNIEnv *, jclass, jlong p, jobject, jdouble v) { PTR(PairDD, p)->first = v; }
FN(jdouble, PairDD_1first_1get)(JNIEnv *, jclass, jlong p, jobject) { return PTR(PairDD, p)->first; }
FN(void, PairDD_1second_1set)(JNIEnv *, jclass, jlong p, jobject, jdouble v) { PTR(PairDD, p)->second = v; }
FN(jdouble, PairDD_1second_1get)(JNIEnv *, jclass, jlong p, jobject) { return PTR(PairDD, p)->second; }
FN(void, delete_1PairDD)(JNIEnv *, jclass, jlong p) { delete PTR(PairDD, p); }

/* ---- VectorSS ---- */
FN(jlong, new_1VectorSS_1_1SWIG_10)(JNIEnv *, jclass) { return NEW(new VectorSS()); }
FN(jlong, new_1VectorSS_1_1SWIG_11)(JNIEnv *env, jclass, jlong p, jobject) { TRY return NEW(new VectorSS(ref<VectorSS>(env, p))); CATCH(0) }
FN(jlong, VectorSS_1capacity)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) PTR(VectorSS, p)->capacity(); }
FN(void, VectorSS_1reserve)(JNIEnv *env, jclass, jlong p, jobject, jlong n) { TRY PTR(VectorSS, p)->reserve((size_t) n); CATCH() }
FN(jboolean, VectorSS_1isEmpty)(JNIEnv *, jclass, jlong p, jobject) { return PTR(VectorSS, p)->empty(); }
FN(void, VectorSS_1clear)(JNIEnv *, jclass, jlong p, jobject) { PTR(VectorSS, p)->clear(); }
FN(jlong, new_1VectorSS_1_1SWIG_12)(JNIEnv *env, jclass, jint count, jstring value) {
    TRY
    if (count < 0) throw std::out_of_range("vector count must be positive");
    return NEW(new VectorSS((size_t) count, str(env, value)));
    CATCH(0)
}
FN(jint, VectorSS_1doSize)(JNIEnv *, jclass, jlong p, jobject) { return (jint) PTR(VectorSS, p)->size(); }
FN(void, VectorSS_1doAdd_1_1SWIG_10)(JNIEnv *env, jclass, jlong p, jobject, jstring x) { TRY PTR(VectorSS, p)->push_back(str(env, x)); CATCH() }
FN(void, VectorSS_1doAdd_1_1SWIG_11)(JNIEnv *env, jclass, jlong p, jobject, jint i, jstring x) {
    TRY
    VectorSS &v = *PTR(VectorSS, p);
    checkIndex(i, v.size() + 1);
    v.insert(v.begin() + i, str(env, x));
    CATCH()
}
FN(jstring, VectorSS_1doRemove)(JNIEnv *env, jclass, jlong p, jobject, jint i) {
    TRY
    VectorSS &v = *PTR(VectorSS, p);
    checkIndex(i, v.size());
    std::string old = v[i];
    v.erase(v.begin() + i);
    return env->NewStringUTF(old.c_str());
    CATCH(0)
}
FN(jstring, VectorSS_1doGet)(JNIEnv *env, jclass, jlong p, jobject, jint i) {
    TRY
    VectorSS &v = *PTR(VectorSS, p);
    checkIndex(i, v.size());
    return env->NewStringUTF(v[i].c_str());
    CATCH(0)
}
FN(jstring, VectorSS_1doSet)(JNIEnv *env, jclass, jlong p, jobject, jint i, jstring x) {
    TRY
    VectorSS &v = *PTR(VectorSS, p);
    checkIndex(i, v.size());
    std::string old = v[i];
    v[i] = str(env, x);
    return env->NewStringUTF(old.c_str());
    CATCH(0)
}
FN(void, VectorSS_1doRemoveRange)(JNIEnv *env, jclass, jlong p, jobject, jint from, jint to) {
    TRY
    VectorSS &v = *PTR(VectorSS, p);
    if (from < 0 || from > to || (size_t) to > v.size()) throw std::out_of_range("vector index out of range");
    v.erase(v.begin() + from, v.begin() + to);
    CATCH()
}
FN(void, delete_1VectorSS)(JNIEnv *, jclass, jlong p) { delete PTR(VectorSS, p); }

/* ---- MapSS and its iterator ---- */
FN(jlong, new_1MapSS_1_1SWIG_10)(JNIEnv *, jclass) { return NEW(new MapSS()); }
FN(jlong, new_1MapSS_1_1SWIG_11)(JNIEnv *env, jclass, jlong p, jobject) { TRY return NEW(new MapSS(ref<MapSS>(env, p))); CATCH(0) }
FN(jlong, MapSS_1Iterator_1getNextUnchecked)(JNIEnv *, jclass, jlong it, jobject) { return NEW(new MapIt(std::next(*PTR(MapIt, it)))); }
FN(jboolean, MapSS_1Iterator_1isNot)(JNIEnv *env, jclass, jlong it, jobject, jlong other, jobject) {
    TRY return *PTR(MapIt, it) != ref<MapIt>(env, other); CATCH(false)
}
FN(jstring, MapSS_1Iterator_1getKey)(JNIEnv *env, jclass, jlong it, jobject) { return env->NewStringUTF((*PTR(MapIt, it))->first.c_str()); }
FN(jstring, MapSS_1Iterator_1getValue)(JNIEnv *env, jclass, jlong it, jobject) { return env->NewStringUTF((*PTR(MapIt, it))->second.c_str()); }
FN(void, MapSS_1Iterator_1setValue)(JNIEnv *env, jclass, jlong it, jobject, jstring v) { TRY (*PTR(MapIt, it))->second = str(env, v); CATCH() }
FN(void, delete_1MapSS_1Iterator)(JNIEnv *, jclass, jlong it) { delete PTR(MapIt, it); }
FN(jboolean, MapSS_1isEmpty)(JNIEnv *, jclass, jlong p, jobject) { return PTR(MapSS, p)->empty(); }
FN(void, MapSS_1clear)(JNIEnv *, jclass, jlong p, jobject) { PTR(MapSS, p)->clear(); }
FN(jlong, MapSS_1find)(JNIEnv *env, jclass, jlong p, jobject, jstring k) { TRY return NEW(new MapIt(PTR(MapSS, p)->find(str(env, k)))); CATCH(0) }
FN(jlong, MapSS_1begin)(JNIEnv *, jclass, jlong p, jobject) { return NEW(new MapIt(PTR(MapSS, p)->begin())); }
FN(jlong, MapSS_1end)(JNIEnv *, jclass, jlong p, jobject) { return NEW(new MapIt(PTR(MapSS, p)->end())); }
FN(jint, MapSS_1sizeImpl)(JNIEnv *, jclass, jlong p, jobject) { return (jint) PTR(MapSS, p)->size(); }
FN(jboolean, MapSS_1containsImpl)(JNIEnv *env, jclass, jlong p, jobject, jstring k) { TRY return PTR(MapSS, p)->count(str(env, k)) > 0; CATCH(false) }
FN(void, MapSS_1putUnchecked)(JNIEnv *env, jclass, jlong p, jobject, jstring k, jstring v) {
    TRY (*PTR(MapSS, p))[str(env, k)] = str(env, v); CATCH()
}
FN(void, MapSS_1removeUnchecked)(JNIEnv *env, jclass, jlong p, jobject, jlong it, jobject) {
    TRY PTR(MapSS, p)->erase(ref<MapIt>(env, it)); CATCH()
}
FN(void, delete_1MapSS)(JNIEnv *, jclass, jlong p) { delete PTR(MapSS, p); }

/* ---- UAVWorldFileHelper ---- */
/* Turns a pixel of xres by yres metres at latitude centery into degrees, on a sphere of the WGS84 equatorial radius. */
static void lngLatRes(double centery, double &xres, double &yres) {
    double degPerMetre = 180 / (M_PI * EARTH_RADIUS);
    xres *= degPerMetre / cos(centery * M_PI / 180);
    yres *= degPerMetre;
}

/*
 * Rotates the world-file transform v (A, D, B, E, C, F) by angle degrees clockwise (a drone's heading)
 * about the image centre: the pixel vectors (A, D) and (B, E) are turned, and the upper-left corner
 * (C, F) moves so that the centre stays where it was.
 */
static void rotate(double *v, double width, double height, double angle) {
    double A = v[0], D = v[1], B = v[2], E = v[3], C = v[4], F = v[5];
    double cx = C + A * width / 2 + B * height / 2, cy = F + D * width / 2 + E * height / 2;
    double r = angle * M_PI / 180, c = cos(r), s = sin(r);
    double A2 = c * A + s * D, D2 = -s * A + c * D, B2 = c * B + s * E, E2 = -s * B + c * E;
    double out[6] = {A2, D2, B2, E2, cx - A2 * width / 2 - B2 * height / 2, cy - D2 * width / 2 - E2 * height / 2};
    std::copy(out, out + 6, v);
}

static std::string num(double x) {
    char b[32];
    snprintf(b, sizeof b, "%.10g", x);
    return b;
}

/* The TIFF block of an EXIF segment; u reads a 2- or 4-byte integer at offset o, 0 past the end. */
struct Tiff {
    const unsigned char *p;
    size_t n;
    bool le;
    unsigned u(size_t o, int size) const {
        unsigned v = 0;
        for (int i = 0; o + size <= n && i < size; i++) v |= (unsigned) p[o + (le ? i : size - 1 - i)] << (8 * i);
        return v;
    }
};

/* Element i of the IFD entry at e as a number: ASCII (its character), SHORT, LONG or RATIONAL. */
static double value(const Tiff &t, size_t e, unsigned i) {
    unsigned type = t.u(e + 2, 2), size = type == 3 ? 2 : type == 4 ? 4 : type == 5 ? 8 : 1;
    size_t at = (size * t.u(e + 4, 4) <= 4 ? e + 8 : t.u(e + 8, 4)) + size * i;
    if (type != 5) return t.u(at, size);
    unsigned d = t.u(at + 4, 4);
    return d ? (double) t.u(at, 4) / d : 0;
}

/* Puts the first value of each entry of the IFD at ifd into tags (GPS latitude and longitude in degrees), following IFD0's Exif and GPS IFDs. */
static void readIfd(const Tiff &t, size_t ifd, std::map<unsigned, double> &tags, int depth) {
    for (unsigned k = 0, n = t.u(ifd, 2); k < n; k++) {
        size_t e = ifd + 2 + 12 * k;
        unsigned tag = t.u(e, 2);
        if ((tag == 0x8769 || tag == 0x8825) && depth == 0) readIfd(t, (size_t) value(t, e, 0), tags, 1);
        else if (tag == 2 || tag == 4) tags[tag] = value(t, e, 0) + value(t, e, 1) / 60 + value(t, e, 2) / 3600;
        else tags[tag] = value(t, e, 0);
    }
}

/*
 * Fills m with what the JPEG holds: GPSLatitude, GPSLongitude, GPSAltitude, FocalLength and
 * FocalLengthIn35mmFilm from its EXIF, ImageWidth and ImageHeight from its frame, RelativeAltitude,
 * GimbalYawDegree and FlightYawDegree from a drone's XMP (attributes or elements). -1 when it is no JPEG or has no GPS position.
 */
static int readExif(const std::string &file, MapSS &m) {
    std::ifstream in(file.c_str(), std::ios::binary);
    std::string d((std::istreambuf_iterator<char>(in)), std::istreambuf_iterator<char>());
    const unsigned char *p = (const unsigned char *) d.data();
    if (d.size() < 4 || p[0] != 0xFF || p[1] != 0xD8) return UAV_NOT_AVAILABLE;
    std::map<unsigned, double> tags;
    for (size_t i = 2, len; i + 4 <= d.size() && p[i] == 0xFF && p[i + 1] != 0xDA; i += 2 + len) {
        unsigned marker = p[i + 1];
        len = p[i + 2] << 8 | p[i + 3];
        std::string body = d.substr(i + 4, len - 2);
        if (marker == 0xE1 && body.compare(0, 6, std::string("Exif\0\0", 6)) == 0) {
            Tiff t = {p + i + 10, std::min(d.size() - i - 10, (size_t) len - 8), body[6] == 'I'};
            readIfd(t, t.u(4, 4), tags, 0);
        } else if (marker == 0xE1) {
            for (const char *name : {"RelativeAltitude", "GimbalYawDegree", "FlightYawDegree"}) {
                for (const char *open : {"=\"", ">"}) {   // attribute or element
                    size_t at = body.find(name + std::string(open)), from = at + strlen(name) + strlen(open);
                    if (at != std::string::npos) {
                        m[name] = body.substr(from, body.find_first_of("\"<", from) - from);
                        break;
                    }
                }
            }
        } else if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC && len >= 7 && i + 9 <= d.size()) {
            m["ImageHeight"] = num(p[i + 5] << 8 | p[i + 6]);
            m["ImageWidth"] = num(p[i + 7] << 8 | p[i + 8]);
        }
    }
    const char *names[] = {"GPSLatitude", "GPSLongitude", "GPSAltitude", "FocalLength", "FocalLengthIn35mmFilm"};
    unsigned ids[] = {2, 4, 6, 0x920A, 0xA405};
    double sign[] = {tags[1] == 'S' ? -1. : 1, tags[3] == 'W' ? -1. : 1, tags[5] == 1 ? -1. : 1, 1, 1};
    for (int k = 0; k < 5; k++) if (tags.count(ids[k])) m[names[k]] = num(sign[k] * tags[ids[k]]);
    return tags.count(2) && tags.count(4) ? 0 : UAV_NOT_AVAILABLE;
}

/*
 * Writes the world file (.jgw) beside a drone photo taken straight down: a pixel covers altitude x
 * sensor width / (focal length x image width) metres, the sensor width following from the 35 mm
 * equivalent (36 mm wide); the photo's centre is its GPS position; unless it is an orthoimage, the
 * transform is turned by the yaw. relativeAltitude NAN takes the photo's (XMP, else GPS altitude).
 */
static int createWorldFile(const std::string &image, bool isOrthoimage, double relativeAltitude) {
    MapSS m;
    if (readExif(image, m) != 0) return UAV_NOT_AVAILABLE;
    auto get = [&m](const char *k) { return atof(m[k].c_str()); };
    double f = get("FocalLength"), f35 = get("FocalLengthIn35mmFilm"), w = get("ImageWidth"), h = get("ImageHeight");
    double alt = std::isnan(relativeAltitude) ? get(m.count("RelativeAltitude") ? "RelativeAltitude" : "GPSAltitude") : relativeAltitude;
    if (f <= 0 || f35 <= 0 || w <= 0 || alt <= 0) return UAV_NOT_AVAILABLE;
    double x = alt * (36 * f / f35) / (f * w), y = x, lat = get("GPSLatitude"), lon = get("GPSLongitude");
    lngLatRes(lat, x, y);
    double v[6] = {x, 0, 0, -y, lon - x * w / 2, lat + y * h / 2};
    if (!isOrthoimage) rotate(v, w, h, get(m.count("GimbalYawDegree") ? "GimbalYawDegree" : "FlightYawDegree"));
    size_t dot = image.rfind('.');
    if (dot != std::string::npos && image.find('/', dot) != std::string::npos) dot = std::string::npos;
    std::string jgw = image.substr(0, dot) + ".jgw";
    FILE *out = fopen(jgw.c_str(), "w");
    if (!out) return UAV_NOT_AVAILABLE;
    for (double e : v) fprintf(out, "%.12f\n", e);
    fclose(out);
    return 0;
}

FN(jint, UAVWorldFileHelper_1CreateWorldFile_1_1SWIG_10)(JNIEnv *env, jclass, jstring f, jboolean ortho, jdouble alt) {
    TRY return createWorldFile(str(env, f), ortho, alt); CATCH(0)
}
FN(jint, UAVWorldFileHelper_1CreateWorldFile_1_1SWIG_11)(JNIEnv *env, jclass, jstring f, jboolean ortho) {
    TRY return createWorldFile(str(env, f), ortho, NAN); CATCH(0)
}
FN(jint, UAVWorldFileHelper_1CreateWorldFile_1_1SWIG_12)(JNIEnv *env, jclass, jstring f) {
    TRY return createWorldFile(str(env, f), false, NAN); CATCH(0)
}
FN(jint, UAVWorldFileHelper_1GetUAVEXIF)(JNIEnv *env, jclass, jstring f, jlong m, jobject) {
    TRY return readExif(str(env, f), ref<MapSS>(env, m)); CATCH(0)
}

/* The rotation above on element 0 of each array (in/out). */
FN(void, UAVWorldFileHelper_1UpdateRotatedWorldFileParam)(JNIEnv *env, jclass, jdoubleArray a0, jdoubleArray a1,
        jdoubleArray a2, jdoubleArray a3, jdoubleArray a4, jdoubleArray a5, jint width, jint height, jdouble angle) {
    jdoubleArray arr[6] = {a0, a1, a2, a3, a4, a5};
    double v[6];
    for (int i = 0; i < 6; i++) {
        if (!arr[i]) return throwJava(env, "java/lang/NullPointerException", "null array");
        if (env->GetArrayLength(arr[i]) < 1) return throwJava(env, "java/lang/IndexOutOfBoundsException", "array must contain at least 1 element");
        env->GetDoubleArrayRegion(arr[i], 0, 1, &v[i]);
    }
    rotate(v, width, height, angle);
    for (int i = 0; i < 6; i++) env->SetDoubleArrayRegion(arr[i], 0, 1, &v[i]);
}

/* Full paths of the regular files in directory whose extension is fileext (with or without the dot, any case), sorted. */
FN(jlong, UAVWorldFileHelper_1findJpgFiles)(JNIEnv *env, jclass, jstring d, jstring e) {
    TRY
    std::string dir = str(env, d), ext = str(env, e);
    if (!ext.empty() && ext[0] == '.') ext.erase(0, 1);
    VectorSS *files = new VectorSS();
    if (DIR *dp = opendir(dir.c_str())) {
        std::string base = (dir.empty() || dir[dir.size() - 1] == '/') ? dir : dir + "/";
        while (struct dirent *de = readdir(dp)) {
            std::string name = de->d_name, path = base + name;
            size_t dot = name.rfind('.');
            struct stat st;
            if (dot != std::string::npos && dot > 0 && strcasecmp(name.c_str() + dot + 1, ext.c_str()) == 0
                    && stat(path.c_str(), &st) == 0 && S_ISREG(st.st_mode)) {
                files->push_back(path);
            }
        }
        closedir(dp);
    }
    std::sort(files->begin(), files->end());
    return NEW(files);
    CATCH(0)
}

/* Degrees per pixel at (centerx, centery) = (longitude, latitude) in degrees. */
FN(jlong, UAVWorldFileHelper_1GetLngLatRes)(JNIEnv *, jclass, jdouble, jdouble centery, jint, jint,
        jdouble projectxRes, jdouble projectyRes) {
    lngLatRes(centery, projectxRes, projectyRes);
    return NEW(new PairDD(projectxRes, projectyRes));
}

FN(jlong, new_1UAVWorldFileHelper)(JNIEnv *, jclass) { return NEW(new UAVWorldFileHelper()); }
FN(void, delete_1UAVWorldFileHelper)(JNIEnv *, jclass, jlong p) { delete PTR(UAVWorldFileHelper, p); }

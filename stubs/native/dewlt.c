/*
 * Stand-in for the ID-card reader vendor's photo decoder "dewlt-jni" (iDRBtDev.dewlt). The real
 * library decodes the card's compressed photo; this one writes a plain grey 102x126 24-bit BMP
 * (the size the caller allocates) so that the reader's code can go on.
 */
#include <jni.h>
#include <string.h>

#define W 102
#define H 126
#define ROW 308

static void put32(unsigned char *p, unsigned int v)
{
	p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24;
}

JNIEXPORT jint JNICALL Java_com_Evtator_iDRBtLib_iDRBtDev_dewlt(JNIEnv *env, jclass cls, jbyteArray wlt, jbyteArray bmp)
{
	jsize size = (*env)->GetArrayLength(env, bmp);
	unsigned char *out;
	if (size < 54 + ROW * H)
		return -1;
	out = (unsigned char *) (*env)->GetByteArrayElements(env, bmp, NULL);
	memset(out, 0, 54);
	out[0] = 'B'; out[1] = 'M';
	put32(out + 2, 54 + ROW * H);
	put32(out + 10, 54);
	put32(out + 14, 40);
	put32(out + 18, W);
	put32(out + 22, H);
	out[26] = 1; out[28] = 24;
	put32(out + 34, ROW * H);
	memset(out + 54, 0xb0, ROW * H);
	(*env)->ReleaseByteArrayElements(env, bmp, (jbyte *) out, 0);
	return 1;
}

// Stand-in helper (own code): makes the small real media files the stand-in server hands out (H.264 in MP4 and
// MPEG-TS, silent MP3, MP3 in MP4, PNG images, a ZIP for the update package).
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    static final int W = 64, H = 48, FPS = 10, GOP = 20;
    static final int MP3_RATE = 16000, MP3_FRAME = 36, MP3_SAMPLES = 576;

    private Media() {}

    // ---------------------------------------------------------------- H.264 (Baseline, I_PCM key frames, skipped P frames)

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, long v) {
            for (int k = bits - 1; k >= 0; k--) {
                cur = (cur << 1) | (int) ((v >> k) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            // Exp-Golomb code: for v = 3, v + 1 = 4 is binary 100, so len = 3 and the bits written
            // are 00 then 100.
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            u(len - 1, 0);
            u(len, v + 1);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) u(1, 0);
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }

    /** NAL unit (header + RBSP with emulation prevention bytes), without start code or length. */
    private static byte[] nal(int refIdc, int type, byte[] rbsp) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write((refIdc << 5) | type);
        int zeros = 0;
        for (byte x : rbsp) {
            // After two zero bytes, any byte 0 to 3 gets a 03 written before it, so the NAL body
            // never holds a 00 00 0x start-code pattern.
            if (zeros >= 2 && (x & 0xff) <= 3) {
                b.write(3);
                zeros = 0;
            }
            b.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
        return b.toByteArray();
    }

    static int level(int w, int h) {
        int mbs = (w / 16) * (h / 16);
        // The default 64 x 48 picture is 4 * 3 = 12 macroblocks, which gives level 10.
        return mbs <= 99 ? 10 : mbs <= 396 ? 20 : mbs <= 1620 ? 22 : 31;
    }

    static byte[] sps(int w, int h) {
        Bits b = new Bits();
        b.u(8, 66);
        b.u(8, 0xC0);
        b.u(8, level(w, h));
        b.ue(0);
        b.ue(0);          // log2_max_frame_num_minus4
        b.ue(2);          // pic_order_cnt_type
        b.ue(1);          // max_num_ref_frames
        b.u(1, 0);
        b.ue(w / 16 - 1);
        b.ue(h / 16 - 1);
        b.u(1, 1);        // frame_mbs_only
        b.u(1, 1);        // direct_8x8_inference
        b.u(1, 0);        // cropping
        b.u(1, 0);        // vui
        return nal(3, 7, b.trailing());
    }

    static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(1, 0);
        b.ue(0);
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.se(0);
        b.se(0);
        b.se(0);
        b.u(1, 0);
        b.u(1, 0);
        b.u(1, 0);
        return nal(3, 8, b.trailing());
    }

    /** Key frame: every macroblock is I_PCM in one flat colour (Y, Cb, Cr). */
    static byte[] idr(int idrId, int[] yuv, int w, int h) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(7);
        b.ue(0);
        b.u(4, 0);
        b.ue(idrId);
        b.u(1, 0);
        b.u(1, 0);
        b.se(0);
        for (int mb = 0; mb < (w / 16) * (h / 16); mb++) {
            b.ue(25);
            b.align();
            for (int k = 0; k < 256; k++) b.u(8, yuv[0]);
            for (int k = 0; k < 64; k++) b.u(8, yuv[1]);
            for (int k = 0; k < 64; k++) b.u(8, yuv[2]);
        }
        return nal(3, 5, b.trailing());
    }

    /** Frame that repeats the previous one (all macroblocks skipped). */
    static byte[] skip(int frameNum, int w, int h) {
        Bits b = new Bits();
        b.ue(0);
        b.ue(5);
        b.ue(0);
        b.u(4, frameNum & 15);
        b.u(1, 0);
        b.u(1, 0);
        b.u(1, 0);
        b.se(0);
        // One skip run covers every macroblock, so the P frame copies its reference.
        b.ue((w / 16) * (h / 16));
        return nal(2, 1, b.trailing());
    }

    static int[] colour(String seed) {
        int h = seed.hashCode();
        return new int[] {60 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)};
    }

    // ---------------------------------------------------------------- MP3 (MPEG-2 Layer III, 16 kHz mono 8 kbit/s, silent)

    static byte[] mp3Frame() {
        byte[] f = new byte[MP3_FRAME];
        f[0] = (byte) 0xFF;
        f[1] = (byte) 0xF3;
        f[2] = (byte) 0x18;   // 8 kbit/s, 16 kHz
        f[3] = (byte) 0xC4;   // mono, original
        return f;
    }

    static byte[] mp3(int seconds) {
        // With 576 samples per frame at 16 kHz, 10 seconds gives 160000 / 576 = 277 frames. A
        // length below 1 counts as 1.
        int n = Math.max(1, seconds) * MP3_RATE / MP3_SAMPLES;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] f = mp3Frame();
        for (int k = 0; k < n; k++) b.write(f, 0, f.length);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- MP4

    private static final class Box {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();

        Box i32(long v) {
            b.write((int) (v >>> 24));
            b.write((int) (v >>> 16));
            b.write((int) (v >>> 8));
            b.write((int) v);
            return this;
        }

        Box i16(int v) {
            b.write(v >>> 8);
            b.write(v);
            return this;
        }

        Box i8(int v) {
            b.write(v);
            return this;
        }

        Box raw(byte[] v) {
            b.write(v, 0, v.length);
            return this;
        }

        Box ascii(String s) {
            return raw(s.getBytes(StandardCharsets.ISO_8859_1));
        }

        Box zeros(int n) {
            return raw(new byte[n]);
        }

        Box matrix() {
            return i32(0x10000).i32(0).i32(0).i32(0).i32(0x10000).i32(0).i32(0).i32(0).i32(0x40000000);
        }

        byte[] as(String type) {
            byte[] body = b.toByteArray();
            return new Box().i32(body.length + 8).ascii(type).raw(body).b.toByteArray();
        }
    }

    private static byte[] full(String type, int version, int flags, Box body) {
        return new Box().i32(((long) version << 24) | flags).raw(body.b.toByteArray()).as(type);
    }

    /** One MP4 track: samples cut into one-second chunks. */
    private static final class Track {
        boolean video;
        int w, h, timescale, delta;
        byte[] entry;
        List<byte[]> samples = new ArrayList<>();
        List<Integer> sync;
        List<Integer> chunks = new ArrayList<>();
        long[] offsets;
    }

    private static Track videoTrack(int seconds, int w, int h, int gop, int[] yuv) {
        Track t = new Track();
        t.video = true;
        t.w = w;
        t.h = h;
        t.timescale = FPS;
        t.delta = 1;
        t.sync = new ArrayList<>();
        int total = Math.max(1, seconds) * FPS;
        byte[][] keys = {idr(0, yuv, w, h), idr(1, yuv, w, h)};
        for (int f = 0; f < total; f++) {
            int g = f % gop;
            // Key frames alternate idr_pic_id 0 and 1, because consecutive IDR pictures must
            // differ in it.
            byte[] nal = g == 0 ? keys[f / gop % 2] : skip(g, w, h);
            if (g == 0) t.sync.add(f + 1);
            t.samples.add(new Box().i32(nal.length).raw(nal).b.toByteArray());
            if (f % FPS == 0) t.chunks.add(0);
            t.chunks.set(t.chunks.size() - 1, t.chunks.get(t.chunks.size() - 1) + 1);
        }
        byte[] sps = sps(w, h), pps = pps();
        byte[] avcC = new Box().i8(1).i8(66).i8(0xC0).i8(level(w, h)).i8(0xFF).i8(0xE1).i16(sps.length).raw(sps)
                .i8(1).i16(pps.length).raw(pps).as("avcC");
        t.entry = new Box().zeros(6).i16(1).zeros(16).i16(w).i16(h).i32(0x480000).i32(0x480000).i32(0).i16(1)
                .zeros(32).i16(0x18).i16(0xFFFF).raw(avcC).as("avc1");
        return t;
    }

    /** MP3 frames in MP4 (object type 0x6B). */
    private static Track audioTrack(int seconds) {
        Track t = new Track();
        t.timescale = MP3_RATE;
        t.delta = MP3_SAMPLES;
        byte[] f = mp3Frame();
        int n = Math.max(1, seconds) * MP3_RATE / MP3_SAMPLES;
        int second = -1;
        for (int k = 0; k < n; k++) {
            t.samples.add(f);
            int s = (int) ((long) k * MP3_SAMPLES / MP3_RATE);
            if (s != second) {
                t.chunks.add(0);
                second = s;
            }
            t.chunks.set(t.chunks.size() - 1, t.chunks.get(t.chunks.size() - 1) + 1);
        }
        byte[] dcd = new Box().i8(0x6B).i8(0x15).i8(0).i16(MP3_FRAME).i32(8000).i32(8000).b.toByteArray();
        byte[] es = new Box().i16(1).i8(0).i8(4).i8(dcd.length).raw(dcd).i8(6).i8(1).i8(2).b.toByteArray();
        byte[] esds = full("esds", 0, 0, new Box().i8(3).i8(es.length).raw(es));
        t.entry = new Box().zeros(6).i16(1).zeros(8).i16(1).i16(16).i32(0).i32((long) MP3_RATE << 16).raw(esds).as("mp4a");
        return t;
    }

    /** MP4 of the given length with an H.264 video track (w x h, a key frame every gop frames) and/or an MP3 track. */
    static byte[] mp4(int seconds, int w, int h, int gop, int[] yuv, boolean video, boolean audio) {
        List<Track> tracks = new ArrayList<>();
        if (video) tracks.add(videoTrack(seconds, w, h, gop, yuv));
        if (audio) tracks.add(audioTrack(seconds));
        byte[] ftyp = new Box().ascii("isom").i32(512).ascii("isomiso2mp41").ascii(video ? "avc1" : "M4A ").as("ftyp");
        for (Track t : tracks) t.offsets = new long[t.chunks.size()];
        // moov is built here only to learn its length, while every offset is still 0. The stco
        // entries have a fixed count and width, so the length stays the same once the real offsets
        // are filled in. The + 8 skips the mdat header.
        int moovLength = moov(tracks, seconds).length;
        // Chunks interleave second by second: video, then audio.
        long pos = ftyp.length + moovLength + 8;
        Box data = new Box();
        int[] next = new int[tracks.size()];
        for (int c = 0; ; c++) {
            boolean any = false;
            for (int k = 0; k < tracks.size(); k++) {
                Track t = tracks.get(k);
                if (c >= t.chunks.size()) continue;
                any = true;
                t.offsets[c] = pos;
                for (int s = 0; s < t.chunks.get(c); s++) {
                    byte[] sample = t.samples.get(next[k]++);
                    data.raw(sample);
                    pos += sample.length;
                }
            }
            if (!any) break;
        }
        return new Box().raw(ftyp).raw(moov(tracks, seconds)).raw(data.as("mdat")).b.toByteArray();
    }

    private static byte[] moov(List<Track> tracks, int seconds) {
        long ms = Math.max(1, seconds) * 1000L;
        Box moov = new Box().raw(full("mvhd", 0, 0, new Box().i32(0).i32(0).i32(1000).i32(ms).i32(0x10000).i16(0x100).zeros(10)
                .matrix().zeros(24).i32(tracks.size() + 1)));
        for (int k = 0; k < tracks.size(); k++) {
            Track t = tracks.get(k);
            long duration = (long) t.samples.size() * t.delta;
            long tms = duration * 1000 / t.timescale;
            byte[] tkhd = full("tkhd", 0, 3, new Box().i32(0).i32(0).i32(k + 1).i32(0).i32(tms).zeros(8).i16(0).i16(0)
                    .i16(t.video ? 0 : 0x100).i16(0).matrix().i32((long) t.w << 16).i32((long) t.h << 16));
            byte[] mdhd = full("mdhd", 0, 0, new Box().i32(0).i32(0).i32(t.timescale).i32(duration).i16(0x55C4).i16(0));
            byte[] hdlr = full("hdlr", 0, 0, new Box().i32(0).ascii(t.video ? "vide" : "soun").zeros(12)
                    .ascii(t.video ? "VideoHandler" : "SoundHandler").i8(0));
            byte[] header = t.video ? full("vmhd", 0, 1, new Box().zeros(8)) : full("smhd", 0, 0, new Box().zeros(4));
            Box sizes = new Box().i32(0).i32(t.samples.size());
            for (byte[] s : t.samples) sizes.i32(s.length);
            Box stsc = new Box();
            int runs = 0;
            for (int c = 0; c < t.chunks.size(); c++) {
                // One stsc entry is written per run of equal chunk sizes. For example, 10-sample
                // video chunks of 10, 10, 10 give the single entry (1, 10, 1).
                if (c == 0 || !t.chunks.get(c).equals(t.chunks.get(c - 1))) {
                    stsc.i32(c + 1).i32(t.chunks.get(c)).i32(1);
                    runs++;
                }
            }
            Box stco = new Box().i32(t.offsets.length);
            for (long o : t.offsets) stco.i32(o);
            Box stbl = new Box().raw(full("stsd", 0, 0, new Box().i32(1).raw(t.entry)))
                    .raw(full("stts", 0, 0, new Box().i32(1).i32(t.samples.size()).i32(t.delta)));
            if (t.sync != null) {
                Box stss = new Box().i32(t.sync.size());
                for (int s : t.sync) stss.i32(s);
                stbl.raw(full("stss", 0, 0, stss));
            }
            stbl.raw(full("stsc", 0, 0, new Box().i32(runs).raw(stsc.b.toByteArray()))).raw(full("stsz", 0, 0, sizes))
                    .raw(full("stco", 0, 0, stco));
            byte[] dref = full("dref", 0, 0, new Box().i32(1).raw(full("url ", 0, 1, new Box())));
            byte[] minf = new Box().raw(header).raw(new Box().raw(dref).as("dinf")).raw(stbl.as("stbl")).as("minf");
            byte[] mdia = new Box().raw(mdhd).raw(hdlr).raw(minf).as("mdia");
            moov.raw(new Box().raw(tkhd).raw(mdia).as("trak"));
        }
        return moov.as("moov");
    }

    // ---------------------------------------------------------------- MPEG-TS (H.264 video, PID 0x100)

    private static int videoPackets = -1;

    /** Segment number seg of an endless clip: frames [seg * GOP, seg * GOP + GOP), counters and timestamps continue. */
    static byte[] segment(long seg, int[] yuv) {
        // Video packets per segment are counted once, from segment 0 minus its PAT and PMT
        // packets. Segment seg then starts its continuity counters at seg for PAT and PMT and at
        // seg * videoPackets for video.
        if (videoPackets < 0) videoPackets = (ts(0, GOP, yuv, new int[3]).length / 188) - 2;
        int[] cc = {(int) seg, (int) seg, (int) (seg * videoPackets)};
        return ts(seg * GOP, GOP, yuv, cc);
    }

    /** Transport stream of frames [from, from + count), with PAT and PMT first. */
    static byte[] ts(long from, int count, int[] yuv, int[] cc) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        packets(out, 0, section(0x00, new Box().i16(1).i16(0xE000 | 0x1000).b.toByteArray()), cc, 0, -1);
        byte[] pmt = new Box().i16(0xE000 | 0x100).i16(0xF000).i8(0x1B).i16(0xE000 | 0x100).i16(0xF000).b.toByteArray();
        packets(out, 0x1000, section(0x02, pmt), cc, 1, -1);
        byte[] aud = nal(0, 9, new byte[] {(byte) 0xF0});
        for (long f = from; f < from + count; f++) {
            List<byte[]> nals = new ArrayList<>();
            nals.add(aud);
            if (f % GOP == 0) {
                nals.add(sps(W, H));
                nals.add(pps());
                nals.add(idr((int) (f / GOP % 2), yuv, W, H));
            } else {
                nals.add(skip((int) (f % GOP), W, H));
            }
            Box es = new Box();
            for (byte[] n : nals) es.i32(1).raw(n);
            // PTS runs at 90 kHz with a one-second offset, masked to 33 bits. Frame 25 gives
            // 225000 + 90000 = 315000. The PCR passed below lags it by 9000 (0.1 s).
            long pts = (90000L * f / FPS + 90000) & 0x1FFFFFFFFL;
            Box pes = new Box().i8(0).i8(0).i8(1).i8(0xE0).i16(0).i8(0x80).i8(0x80).i8(5)
                    .i8((int) (0x21 | ((pts >> 29) & 0x0E))).i16((int) (((pts >> 14) & 0xFFFE) | 1))
                    .i16((int) (((pts << 1) & 0xFFFE) | 1)).raw(es.b.toByteArray());
            packets(out, 0x100, pes.b.toByteArray(), cc, 2, Math.max(0, pts - 9000));
        }
        return out.toByteArray();
    }

    private static byte[] section(int tableId, byte[] body) {
        byte[] b = new Box().i8(tableId).i16(0xB000 | (body.length + 9)).i16(1).i8(0xC1).i8(0).i8(0).raw(body).b.toByteArray();
        return new Box().i8(0).raw(b).i32(crc(b)).b.toByteArray();
    }

    private static long crc(byte[] b) {
        int c = 0xFFFFFFFF;
        for (byte x : b) {
            c ^= (x & 0xff) << 24;
            for (int k = 0; k < 8; k++) c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
        }
        return c & 0xFFFFFFFFL;
    }

    /** Splits one payload into 188-byte packets; a PCR (if pcr >= 0) goes into the first one, stuffing into the last. */
    private static void packets(ByteArrayOutputStream out, int pid, byte[] payload, int[] cc, int ci, long pcr) {
        int pos = 0;
        boolean first = true;
        while (first || pos < payload.length) {
            byte[] p = new byte[188];
            int left = payload.length - pos;
            boolean withPcr = first && pcr >= 0;
            int af = withPcr ? 8 : 0;
            // When the rest of the payload cannot fill the packet, the adaptation field grows to
            // pad it. An af of 1 is only its length byte.
            if (left < 184 - af) af = 184 - left;
            p[0] = 0x47;
            p[1] = (byte) ((first ? 0x40 : 0) | (pid >> 8));
            p[2] = (byte) pid;
            p[3] = (byte) ((af > 0 ? 0x30 : 0x10) | (cc[ci]++ & 0x0F));
            int q = 4;
            if (af > 0) {
                p[q++] = (byte) (af - 1);
                if (af > 1) {
                    p[q++] = (byte) (withPcr ? 0x10 : 0);
                    if (withPcr) {
                        p[q++] = (byte) (pcr >> 25);
                        p[q++] = (byte) (pcr >> 17);
                        p[q++] = (byte) (pcr >> 9);
                        p[q++] = (byte) (pcr >> 1);
                        p[q++] = (byte) (((pcr & 1) << 7) | 0x7E);
                        p[q++] = 0;
                    }
                    while (q < 4 + af) p[q++] = (byte) 0xFF;
                }
            }
            int n = 184 - af;
            System.arraycopy(payload, pos, p, q, n);
            pos += n;
            first = false;
            out.write(p, 0, 188);
        }
    }

    // ---------------------------------------------------------------- PNG and ZIP

    static byte[] png(int w, int h, String seed) {
        int c = seed.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = y > h * 2 / 3;
                raw.write(band ? 20 : 40 + (c & 0x7f));
                raw.write(band ? 20 : 40 + ((c >> 8) & 0x7f));
                raw.write(band ? 20 : 40 + ((c >> 16) & 0x7f));
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new Box().i32(w).i32(h).i8(8).i8(2).i8(0).i8(0).i8(0).b.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] b = new Box().i32(data.length).raw(t).raw(data).i32(crc.getValue()).b.toByteArray();
        out.write(b, 0, b.length);
    }

    /** A plain ZIP with one text entry: a package that is not an app of this maker. */
    static byte[] zip(String name, String text) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry(name));
                z.write(text.getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return b.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

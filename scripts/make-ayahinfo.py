#!/usr/bin/env python3
"""Builds src/main/assets/ayahinfo (SQLite) and src/main/res/values/arrays.xml from the tables below.

Run from anywhere: python3 scripts/make-ayahinfo.py

The surah data (names, ayah counts, start pages of the 604-page Madani mushaf), the juz start pages
and the 240 quarter starts are the real reference data. The glyphs table is NOT the real glyph
layout: no glyph coordinates are at hand, so this stands in for it. Ayahs are placed on pages by
interpolating between fixed points (each surah starts at the top of its start page, each juz at the
top of its page), and each page's ayahs are spread evenly over its 15 lines, right to left, in the
1024x1656 page-image units, with two header lines (title, basmala) where a surah starts.
Pages 1 and 2 use a smaller centred frame whose y values are stored 420 units up, as the app adds
420 on those pages.
"""
import os
import sqlite3
from fractions import Fraction

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")

AYAH_COUNTS = [
    7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135,
    112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85,
    54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13,
    14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42,
    29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11,
    11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6]

START_PAGES = [
    1, 2, 50, 77, 106, 128, 151, 177, 187, 208, 221, 235, 249, 255, 262, 267, 282, 293, 305, 312,
    322, 332, 342, 350, 359, 367, 377, 385, 396, 404, 411, 415, 418, 428, 434, 440, 446, 453, 458, 467,
    477, 483, 489, 496, 499, 502, 507, 511, 515, 518, 520, 523, 526, 528, 531, 534, 537, 542, 545, 549,
    551, 553, 554, 556, 558, 560, 562, 564, 566, 568, 570, 572, 574, 575, 577, 578, 580, 582, 583, 585,
    586, 587, 587, 589, 590, 591, 591, 592, 593, 594, 595, 595, 596, 596, 597, 597, 598, 598, 599, 599,
    600, 600, 601, 601, 601, 602, 602, 602, 603, 603, 603, 604, 604, 604]

ENGLISH_NAMES = [
    "Al-Fatihah", "Al-Baqarah", "Aal-Imran", "An-Nisa", "Al-Ma'idah", "Al-An'am", "Al-A'raf",
    "Al-Anfal", "At-Tawbah", "Yunus", "Hud", "Yusuf", "Ar-Ra'd", "Ibrahim", "Al-Hijr", "An-Nahl",
    "Al-Isra", "Al-Kahf", "Maryam", "Ta-Ha", "Al-Anbiya", "Al-Hajj", "Al-Mu'minun", "An-Nur",
    "Al-Furqan", "Ash-Shu'ara", "An-Naml", "Al-Qasas", "Al-'Ankabut", "Ar-Rum", "Luqman",
    "As-Sajdah", "Al-Ahzab", "Saba", "Fatir", "Ya-Sin", "As-Saffat", "Sad", "Az-Zumar", "Ghafir",
    "Fussilat", "Ash-Shura", "Az-Zukhruf", "Ad-Dukhan", "Al-Jathiyah", "Al-Ahqaf", "Muhammad",
    "Al-Fath", "Al-Hujurat", "Qaf", "Adh-Dhariyat", "At-Tur", "An-Najm", "Al-Qamar", "Ar-Rahman",
    "Al-Waqi'ah", "Al-Hadid", "Al-Mujadilah", "Al-Hashr", "Al-Mumtahanah", "As-Saff",
    "Al-Jumu'ah", "Al-Munafiqun", "At-Taghabun", "At-Talaq", "At-Tahrim", "Al-Mulk", "Al-Qalam",
    "Al-Haqqah", "Al-Ma'arij", "Nuh", "Al-Jinn", "Al-Muzzammil", "Al-Muddaththir", "Al-Qiyamah",
    "Al-Insan", "Al-Mursalat", "An-Naba", "An-Nazi'at", "'Abasa", "At-Takwir", "Al-Infitar",
    "Al-Mutaffifin", "Al-Inshiqaq", "Al-Buruj", "At-Tariq", "Al-A'la", "Al-Ghashiyah", "Al-Fajr",
    "Al-Balad", "Ash-Shams", "Al-Layl", "Ad-Duha", "Ash-Sharh", "At-Tin", "Al-'Alaq", "Al-Qadr",
    "Al-Bayyinah", "Az-Zalzalah", "Al-'Adiyat", "Al-Qari'ah", "At-Takathur", "Al-'Asr",
    "Al-Humazah", "Al-Fil", "Quraysh", "Al-Ma'un", "Al-Kawthar", "Al-Kafirun", "An-Nasr",
    "Al-Masad", "Al-Ikhlas", "Al-Falaq", "An-Nas"]

ARABIC_NAMES = (
    "الفاتحة البقرة آل_عمران النساء المائدة الأنعام الأعراف الأنفال التوبة يونس هود يوسف الرعد "
    "إبراهيم الحجر النحل الإسراء الكهف مريم طه الأنبياء الحج المؤمنون النور الفرقان الشعراء النمل "
    "القصص العنكبوت الروم لقمان السجدة الأحزاب سبأ فاطر يس الصافات ص الزمر غافر فصلت الشورى "
    "الزخرف الدخان الجاثية الأحقاف محمد الفتح الحجرات ق الذاريات الطور النجم القمر الرحمن الواقعة "
    "الحديد المجادلة الحشر الممتحنة الصف الجمعة المنافقون التغابن الطلاق التحريم الملك القلم الحاقة "
    "المعارج نوح الجن المزمل المدثر القيامة الإنسان المرسلات النبأ النازعات عبس التكوير الانفطار "
    "المطففين الانشقاق البروج الطارق الأعلى الغاشية الفجر البلد الشمس الليل الضحى الشرح التين "
    "العلق القدر البينة الزلزلة العاديات القارعة التكاثر العصر الهمزة الفيل قريش الماعون الكوثر "
    "الكافرون النصر المسد الإخلاص الفلق الناس").split()
ARABIC_NAMES = [n.replace("_", " ") for n in ARABIC_NAMES]

JUZ_ORDINALS = (
    "الأول الثاني الثالث الرابع الخامس السادس السابع الثامن التاسع العاشر الحادي_عشر الثاني_عشر "
    "الثالث_عشر الرابع_عشر الخامس_عشر السادس_عشر السابع_عشر الثامن_عشر التاسع_عشر العشرون "
    "الحادي_والعشرون الثاني_والعشرون الثالث_والعشرون الرابع_والعشرون الخامس_والعشرون "
    "السادس_والعشرون السابع_والعشرون الثامن_والعشرون التاسع_والعشرون الثلاثون").split()
JUZ_NAMES = ["الجزء " + o.replace("_", " ") for o in JUZ_ORDINALS]

# Each juz starts at the top of its page in the Madani mushaf.
JUZ_PAGES = [1, 22, 42, 62, 82, 102, 121, 142, 162, 182, 201, 222, 242, 262, 282,
             302, 322, 342, 362, 382, 402, 422, 442, 462, 482, 502, 522, 542, 562, 582]

# Start (sura, ayah) of the 240 quarters of a hizb; every 8th is a juz start.
QUARTERS = [
    (1, 1), (2, 26), (2, 44), (2, 60), (2, 75), (2, 92), (2, 106), (2, 124), (2, 142), (2, 158),
    (2, 177), (2, 189), (2, 203), (2, 219), (2, 233), (2, 243), (2, 253), (2, 263), (2, 272),
    (2, 283), (3, 15), (3, 33), (3, 52), (3, 75), (3, 93), (3, 113), (3, 133), (3, 153), (3, 171),
    (3, 186), (4, 1), (4, 12), (4, 24), (4, 36), (4, 58), (4, 74), (4, 88), (4, 100), (4, 114),
    (4, 135), (4, 148), (4, 163), (5, 1), (5, 12), (5, 27), (5, 41), (5, 51), (5, 67), (5, 82),
    (5, 97), (5, 109), (6, 13), (6, 36), (6, 59), (6, 74), (6, 95), (6, 111), (6, 127), (6, 141),
    (6, 151), (7, 1), (7, 31), (7, 47), (7, 65), (7, 88), (7, 117), (7, 142), (7, 156), (7, 171),
    (7, 189), (8, 1), (8, 22), (8, 41), (8, 61), (9, 1), (9, 19), (9, 34), (9, 46), (9, 60),
    (9, 75), (9, 93), (9, 111), (9, 122), (10, 11), (10, 26), (10, 53), (10, 71), (10, 90),
    (11, 6), (11, 24), (11, 41), (11, 61), (11, 84), (11, 108), (12, 7), (12, 30), (12, 53),
    (12, 77), (12, 101), (13, 5), (13, 19), (13, 35), (14, 10), (14, 28), (15, 1), (15, 50),
    (16, 1), (16, 30), (16, 51), (16, 75), (16, 90), (16, 111), (17, 1), (17, 23), (17, 50),
    (17, 70), (17, 99), (18, 17), (18, 32), (18, 51), (18, 75), (18, 99), (19, 22), (19, 59),
    (20, 1), (20, 55), (20, 83), (20, 111), (21, 1), (21, 29), (21, 51), (21, 83), (22, 1),
    (22, 19), (22, 38), (22, 60), (23, 1), (23, 36), (23, 75), (24, 1), (24, 21), (24, 35),
    (24, 53), (25, 1), (25, 21), (25, 53), (26, 1), (26, 52), (26, 111), (26, 181), (27, 1),
    (27, 27), (27, 56), (27, 82), (28, 12), (28, 29), (28, 51), (28, 76), (29, 1), (29, 26),
    (29, 46), (30, 1), (30, 31), (30, 54), (31, 22), (32, 11), (33, 1), (33, 18), (33, 31),
    (33, 51), (33, 60), (34, 10), (34, 24), (34, 46), (35, 15), (35, 41), (36, 28), (36, 60),
    (37, 22), (37, 83), (37, 145), (38, 21), (38, 52), (39, 8), (39, 32), (39, 53), (40, 1),
    (40, 21), (40, 41), (40, 66), (41, 9), (41, 25), (41, 47), (42, 13), (42, 27), (42, 51),
    (43, 24), (43, 57), (44, 17), (45, 12), (46, 1), (46, 21), (47, 10), (47, 33), (48, 18),
    (49, 1), (49, 14), (50, 27), (51, 31), (52, 24), (53, 26), (54, 9), (55, 1), (56, 1),
    (56, 75), (57, 16), (58, 1), (58, 14), (59, 11), (60, 7), (62, 1), (63, 4), (65, 1), (66, 1),
    (67, 1), (68, 1), (69, 1), (70, 19), (72, 1), (73, 20), (75, 1), (76, 19), (78, 1), (80, 1),
    (82, 1), (84, 1), (87, 1), (90, 1), (94, 1), (100, 9)]

RECITERS = ["Mahmoud Khalil Al-Hussary", "Mohamed Siddiq El-Minshawi", "Mishary Rashid Alafasy"]
RECITER_FOLDERS = ["hosary", "menshawy", "afasy"]

assert len(AYAH_COUNTS) == len(START_PAGES) == len(ENGLISH_NAMES) == len(ARABIC_NAMES) == 114
assert sum(AYAH_COUNTS) == 6236 and len(JUZ_NAMES) == 30 and len(QUARTERS) == 240

# Global ayah list and index of each (sura, ayah).
AYAHS = [(s + 1, a + 1) for s in range(114) for a in range(AYAH_COUNTS[s])]
INDEX = {sa: g for g, sa in enumerate(AYAHS)}

# Fixed points (ayah index, page whose top it starts): surah starts, juz starts, page 3, the end.
anchors = {INDEX[(s + 1, 1)]: START_PAGES[s] for s in range(114)}
anchors.update({INDEX[QUARTERS[j * 8]]: JUZ_PAGES[j] for j in range(30)})
anchors[INDEX[(2, 6)]] = 3
anchors[len(AYAHS)] = 605
points = sorted(anchors.items())
page_of = []
for (g0, p0), (g1, p1) in zip(points, points[1:]):
    for g in range(g0, g1):
        page_of.append(p0 + (g - g0) * (p1 - p0) // (g1 - g0))
assert sorted(set(page_of)) == list(range(1, 605))
assert all(page_of[INDEX[(s + 1, 1)]] == START_PAGES[s] for s in range(114))


def layout_page(page, ayahs):
    """Returns glyph rows (page, sura, ayah, line, position, min_x, max_x, min_y, max_y)."""
    if page <= 2:  # centred opening frames, y stored 420 up
        lines, left, right, top, height = (7, 6)[page - 1], 262, 762, 100, 90
        blocks = [(0, ayahs)]
    else:
        lines, left, right, top, height = 15, 60, 964, 40, 105
        blocks = []  # (header lines before, ayahs); a surah start has a title and a basmala line
        for s, a in ayahs:
            if a == 1 or not blocks:
                blocks.append(((1 if s == 9 else 2) if a == 1 else 0, []))
            blocks[-1][1].append((s, a))
    free = lines - sum(h for h, _ in blocks)
    spans = [max(1, free * len(b) // len(ayahs)) for _, b in blocks]
    spans[spans.index(max(spans))] += free - sum(spans)
    assert min(spans) >= 1
    rows, first = [], 0
    for (header, block), span in zip(blocks, spans):
        first += header
        for k, (s, a) in enumerate(block):  # ayah k covers [x0, x1) of the block's text lines
            x0, x1 = Fraction(span * k, len(block)), Fraction(span * (k + 1), len(block))
            position = 0
            for ln in range(int(x0), span):
                lo, hi = max(x0, ln), min(x1, ln + 1)
                if lo >= hi:
                    break
                position += 1
                y = top + (first + ln) * height
                rows.append((page, s, a, first + ln + 1, position,
                             round(right - (hi - ln) * (right - left)),
                             round(right - (lo - ln) * (right - left)), y, y + height))
        first += span
    return rows


def build_db(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript("""
        CREATE TABLE android_metadata (locale TEXT);
        INSERT INTO android_metadata VALUES ('en_US');
        CREATE TABLE tbSura (SuraId INTEGER PRIMARY KEY, ESuraName TEXT, NoOfAyas INTEGER,
            StartPageNo INTEGER);
        CREATE TABLE quarter (juz INTEGER, heezb INTEGER, quarter INTEGER, page_number INTEGER,
            ayah TEXT);
        CREATE TABLE glyphs (page_number INTEGER, sura_number INTEGER, ayah_number INTEGER,
            line_number INTEGER, position INTEGER, min_x INTEGER, max_x INTEGER, min_y INTEGER,
            max_y INTEGER);
        CREATE INDEX glyphs_page ON glyphs (page_number, ayah_number, line_number);
        CREATE INDEX glyphs_ayah ON glyphs (sura_number, ayah_number);
        CREATE TABLE tbbookmark (bookmarkid INTEGER PRIMARY KEY AUTOINCREMENT, suraName TEXT,
            pageNum INTEGER, suraId INTEGER, bookmark_type INTEGER DEFAULT 0, end_surah INTEGER,
            start_ayah INTEGER, end_ayah INTEGER, reciter_id INTEGER, pause_time INTEGER,
            ayah_stack INTEGER, ayah_repeat_count INTEGER, last_ayah_repeat_count INTEGER);
        PRAGMA user_version = 1;
    """)
    db.executemany("INSERT INTO tbSura VALUES (?, ?, ?, ?)",
                   [(s + 1, ENGLISH_NAMES[s], AYAH_COUNTS[s], START_PAGES[s]) for s in range(114)])
    db.executemany("INSERT INTO quarter VALUES (?, ?, ?, ?, ?)",
                   [(i // 8 + 1, i // 4 + 1, i % 4 + 1, page_of[INDEX[(s, a)]],
                     "%s %d:%d" % (ENGLISH_NAMES[s - 1], s, a)) for i, (s, a) in enumerate(QUARTERS)])
    for page in range(1, 605):
        ayahs = [AYAHS[g] for g in range(len(AYAHS)) if page_of[g] == page]
        db.executemany("INSERT INTO glyphs VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                       layout_page(page, ayahs))
    db.commit()
    db.execute("VACUUM")
    db.close()


def page_surah_names():
    """The surah in which each page starts (its first ayah), as the page header shows it."""
    first = {}
    for g, p in enumerate(page_of):
        first.setdefault(p, AYAHS[g][0])
    return ["سورة " + ARABIC_NAMES[first[p] - 1] for p in range(1, 605)]


def write_arrays(path):
    def array(tag, name, items):
        body = "".join("        <item>%s</item>\n" % i for i in items)
        return '    <%s name="%s">\n%s    </%s>\n' % (tag, name, body, tag)
    with open(path, "w", encoding="utf-8") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write(array("string-array", "reciter_names", RECITERS))
        f.write(array("string-array", "reciter_names_en", RECITER_FOLDERS))
        f.write(array("integer-array", "surah_ayat_count", AYAH_COUNTS))
        f.write(array("string-array", "arabic_surah_names", ARABIC_NAMES))
        f.write(array("string-array", "juz_header_names", JUZ_NAMES))
        f.write(array("string-array", "pages_surah_name", page_surah_names()))
        f.write("</resources>\n")


if __name__ == "__main__":
    os.makedirs(os.path.join(ROOT, "src/main/assets"), exist_ok=True)
    build_db(os.path.join(ROOT, "src/main/assets/ayahinfo"))
    write_arrays(os.path.join(ROOT, "src/main/res/values/arrays.xml"))

#!/usr/bin/env bash
# Builds the app's data assets from src/main/data/*.sql (needs python3 only):
#   src/main/assets/<language>/chefchili.zip  chefchili.db, for each language folder (english, french)
#   src/main/assets/user.db                   copied to the files dir on first start
#   src/main/assets/images.zip                a placeholder image for each image name the rows use
#   src/main/assets/benefits_images/*.png     the benefit pictures (and default_benefit.png)
#   src/main/assets/know_how_images/*.png     the know-how pages
# and copies a system font under each name in assets/font that is missing (fonts-dejavu-core).
# Usage: build/make-data.sh   (from anywhere; the outputs are committed)
set -euo pipefail
cd "$(dirname "$0")/.."

python3 - <<'EOF'
import os, sqlite3, struct, tempfile, zipfile, zlib, hashlib

DATA, ASSETS = 'src/main/data', 'src/main/assets'
LANGUAGES = ['english', 'french']
STAMP = (2024, 1, 1, 0, 0, 0)  # fixed entry times keep rebuilt zips byte-identical

def build_db(sql_file, db_file):
    if os.path.exists(db_file):
        os.remove(db_file)
    con = sqlite3.connect(db_file)
    with open(sql_file, encoding='utf-8') as f:
        con.executescript(f.read())
    con.execute('VACUUM')
    con.close()

def png(width, height, rgb):
    """A PNG that is one solid rectangle of colour rgb."""
    row = b'\x00' + bytes(rgb) * width
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * height, 9)) + chunk(b'IEND', b''))

# one hue per kind of picture, so a recipe, an ingredient or a cuisine tells apart at a glance;
# the shade varies by name so neighbouring items differ
HUES = [('recipe_', (214, 96, 50)), ('ing_', (86, 160, 72)), ('ethnicity_', (58, 110, 190)),
        ('course_', (132, 84, 170)), ('type_of_diet_', (40, 150, 130)), ('food_type_', (150, 140, 60)),
        ('taste_bud_', (210, 90, 140)), ('eating_time_', (225, 160, 40)), ('action_', (150, 100, 70)),
        ('appliance_', (100, 115, 130)), ('festival_', (205, 165, 30)), ('article_', (80, 80, 170)),
        ('benefit_', (140, 180, 50)), ('default_', (150, 150, 150)), ('know_how_', (40, 160, 190))]

def colour(name):
    base = next((c for p, c in HUES if name.startswith(p)), (120, 120, 120))
    shade = hashlib.md5(name.encode()).digest()[0] / 255.0 * 0.5 + 0.75  # 0.75 .. 1.25
    return tuple(max(0, min(255, int(v * shade))) for v in base)

def placeholder(name):
    big = name.startswith(('recipe_', 'article_', 'know_how_'))
    return png(160 if big else 96, 120 if big else 96, colour(name))

def write_zip(zip_file, entries):
    os.makedirs(os.path.dirname(zip_file), exist_ok=True)
    with zipfile.ZipFile(zip_file, 'w', zipfile.ZIP_DEFLATED) as z:
        for name, data in entries:
            info = zipfile.ZipInfo(name, STAMP)
            info.compress_type = zipfile.ZIP_DEFLATED
            z.writestr(info, data)

with tempfile.TemporaryDirectory() as tmp:
    recipe_db = os.path.join(tmp, 'chefchili.db')
    build_db(os.path.join(DATA, 'chefchili.sql'), recipe_db)
    with open(recipe_db, 'rb') as f:
        recipe_bytes = f.read()
    for lang in LANGUAGES:
        write_zip(os.path.join(ASSETS, lang, 'chefchili.zip'), [('chefchili.db', recipe_bytes)])

    build_db(os.path.join(DATA, 'user.sql'), os.path.join(ASSETS, 'user.db'))

    con = sqlite3.connect(recipe_db)
    names = set()
    for table, column in [(t, c) for (t,) in con.execute("select name from sqlite_master where type = 'table'")
                          for (_, c, *_rest) in con.execute(f'pragma table_info([{t}])')
                          if c in ('image', 'filter_image', 'base_ing_image') and t != 'benefits_tips']:
        names.update(v for (v,) in con.execute(f'select distinct [{column}] from [{table}]') if v)
    benefits = {v for (v,) in con.execute('select distinct image from benefits_tips') if v}
    con.close()

write_zip(os.path.join(ASSETS, 'images.zip'), [(n, placeholder(n)) for n in sorted(names)])
for folder, files in (('benefits_images', benefits | {'default_benefit.png'}),
                      ('know_how_images', {'know_how_1.png', 'know_how_2.png', 'know_how_3.png'})):
    os.makedirs(os.path.join(ASSETS, folder), exist_ok=True)
    for n in sorted(files):
        with open(os.path.join(ASSETS, folder, n), 'wb') as f:
            f.write(placeholder(n))
print('data assets:', len(names), 'images in images.zip,', ', '.join(LANGUAGES), 'chefchili.zip, user.db')
EOF

# Fonts the strings font_* name, loaded from assets/font: copies of DejaVu (fonts-dejavu-core).
fonts=/usr/share/fonts/truetype/dejavu
mkdir -p src/main/assets/font
while read -r name source; do
  if [ ! -f "src/main/assets/font/$name" ]; then
    cp "$fonts/$source" "src/main/assets/font/$name"
  fi
done <<'FONTS'
BerkshireSwash-Regular.ttf DejaVuSerif-Bold.ttf
Montserrat-Medium.ttf DejaVuSans.ttf
Montserrat-Regular.ttf DejaVuSans.ttf
Montserrat-SemiBold.ttf DejaVuSans-Bold.ttf
PlayfairDisplay-Medium.ttf DejaVuSerif.ttf
FONTS

#!/usr/bin/env python3
"""Builds the app's Android resources for Maven (exec-maven-plugin runs it at generate-sources).

Maven copies the AARs to target/aars/{main,test}. This puts each AAR's classes in target/classes
(test-only AARs in target/test-classes), links src/main/res, stubs/res and the AARs' res with
Debian's aapt into target/resources.ap_ and R.java files under target/generated-sources/r, then
moves attrs from type 1 to type 3 (and type 3 to 1) in the table, the compiled XML and R.java,
so that the ids match src/main/java/androidx/cardview/R.java (see src/main/res/values/public.xml).
"""
import io
import os
import re
import shutil
import struct
import subprocess
import zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = TARGET + '/generated-sources/r'
APK = TARGET + '/resources.ap_'


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z, zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as jar:
        for name in jar.namelist():
            if name.endswith('.class'):
                jar.extract(name, dest)


def swap(value):
    return value ^ 0x20000 if value >> 16 in (0x7f01, 0x7f03) else value


def fix_word(buf, off):
    struct.pack_into('<I', buf, off, swap(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off):
    # Res_value: size, res0, dataType, data; references and attribute references carry an id.
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        fix_word(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def fix_package(buf, start, hsize, size):
    pool = start + struct.unpack_from('<I', buf, start + 268)[0]
    offsets = pool + struct.unpack_from('<H', buf, pool + 2)[0]
    first, third = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 8)[0]
    struct.pack_into('<I', buf, offsets, third)
    struct.pack_into('<I', buf, offsets + 8, first)
    struct.pack_into('<I', buf, pool + 16, struct.unpack_from('<I', buf, pool + 16)[0] & ~1)  # no longer sorted
    for pos, ctype, chsize, csize in chunks(buf, start + hsize, start + size):
        if ctype in (0x0201, 0x0202) and buf[pos + 8] in (1, 3):
            buf[pos + 8] ^= 2
        if ctype != 0x0201:
            continue
        count, entries = struct.unpack_from('<II', buf, pos + 12)
        for i in range(count):
            offset = struct.unpack_from('<I', buf, pos + chsize + 4 * i)[0]
            if offset == 0xFFFFFFFF:
                continue
            entry = pos + entries + offset
            esize, flags = struct.unpack_from('<HH', buf, entry)
            if flags & 1:
                fix_word(buf, entry + 8)
                for j in range(struct.unpack_from('<I', buf, entry + 12)[0]):
                    fix_word(buf, entry + esize + 12 * j)
                    fix_value(buf, entry + esize + 12 * j + 4)
            else:
                fix_value(buf, entry + esize)


def fix_table(buf):
    for pos, ctype, hsize, size in chunks(buf, struct.unpack_from('<H', buf, 2)[0], len(buf)):
        if ctype == 0x0200:
            fix_package(buf, pos, hsize, size)


def fix_xml(buf):
    for pos, ctype, hsize, size in chunks(buf, struct.unpack_from('<H', buf, 2)[0], len(buf)):
        if ctype == 0x0180:
            for off in range(pos + hsize, pos + size, 4):
                fix_word(buf, off)
        elif ctype == 0x0102:
            ext = pos + hsize
            first, step, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + first + step * i + 12)


def main():
    main_aars = sorted(os.listdir(TARGET + '/aars/main'))
    for aar in sorted(os.listdir(TARGET + '/aars/test')):
        if aar not in main_aars:
            unpack_classes(TARGET + '/aars/test/' + aar, TARGET + '/test-classes')
    res, packages = ['-S', 'src/main/res', '-S', 'stubs/res'], []
    for aar in main_aars:
        path = TARGET + '/aars/main/' + aar
        unpack_classes(path, TARGET + '/classes')
        with zipfile.ZipFile(path) as z:
            files = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if files:
                folder = TARGET + '/aar-res/' + aar[:-4]
                shutil.rmtree(folder, ignore_errors=True)
                for name in files:
                    z.extract(name, folder)
                res += ['-S', folder + '/res']
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            if 'R.txt' in z.namelist() and z.read('R.txt').strip() and package != 'androidx.cardview':
                packages.append(package)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', *res,
                    '-I', FRAMEWORK, '-J', GEN, '--custom-package', 'com.example.furnituremod',
                    '--extra-packages', ':'.join(packages), '-F', APK], check=True)

    with zipfile.ZipFile(APK) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    with zipfile.ZipFile(APK, 'w') as z:
        for info, buf in entries:
            if info.filename == 'resources.arsc':
                fix_table(buf)
            elif buf[:4] == b'\x03\x00\x08\x00':
                fix_xml(buf)
            z.writestr(info, bytes(buf))
    for folder, _, names in os.walk(GEN):
        for name in names:
            path = os.path.join(folder, name)
            with open(path) as f:
                text = re.sub(r'0x7f0([13])', lambda m: '0x7f0' + str(int(m.group(1)) ^ 2), f.read())
            with open(path, 'w') as f:
                f.write(text)


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (circle or square) on a transparent square.
Usage: placeholder.py OUT.png SIZE #RRGGBB [circle|square]"""
import struct, sys, zlib

out, size, color = sys.argv[1], int(sys.argv[2]), sys.argv[3].lstrip("#")
shape = sys.argv[4] if len(sys.argv) > 4 else "circle"
r, g, b = (int(color[i:i + 2], 16) for i in (0, 2, 4))
rows = []
for y in range(size):
    row = bytearray([0])
    for x in range(size):
        dx, dy = x - (size - 1) / 2, y - (size - 1) / 2
        inside = shape == "square" or dx * dx + dy * dy <= (size / 2) ** 2
        row += bytes((r, g, b, 255 if inside else 0))
    rows.append(bytes(row))
def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)) \
    + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b"")
open(out, "wb").write(png)

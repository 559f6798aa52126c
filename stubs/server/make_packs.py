#!/usr/bin/env python3
"""Makes the theme packs that the content server stand-in serves, data/files/packs/<key>.zip, for the
themes of data/themes.json: each holds the theme's files as the asset themes hold them, theme.properties and
its PNGs (icon, the theme's preview picture, and keyboard_preview, a keyboard-wide picture in its colour)."""
import json
import os
import struct
import zipfile
import zlib


def keyboard_picture(preview, width=120, height=60):
    """A solid width x height PNG in the colour of the preview's first pixel (the previews are 8-bit RGB)."""
    start = preview.index(b"IDAT")
    length = struct.unpack(">I", preview[start - 4:start])[0]
    colour = zlib.decompress(preview[start + 4:start + 4 + length])[1:4]
    chunk = lambda kind, body: struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    rows = (b"\0" + colour * width) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


data = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
for theme in json.load(open(os.path.join(data, "themes.json"))):
    preview = open(os.path.join(data, "files/previews", theme["key"] + ".png"), "rb").read()
    files = {"theme.properties": "name={0}\ntitle={0}\n".format(theme["name"]).encode(),
             "icon.png": preview, "keyboard_preview.png": keyboard_picture(preview)}
    with zipfile.ZipFile(os.path.join(data, "files/packs", theme["key"] + ".zip"), "w") as pack:
        for name, content in files.items():
            pack.writestr(zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0)), content)

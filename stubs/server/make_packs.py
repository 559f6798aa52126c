#!/usr/bin/env python3
"""Makes the theme packs that the content server stand-in serves, data/files/packs/<key>.zip, for the
themes of data/themes.json: each holds the theme's files as the asset themes hold them, theme.properties and
its PNGs (icon and keyboard_preview, here the theme's preview picture)."""
import json
import os
import zipfile

data = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
for theme in json.load(open(os.path.join(data, "themes.json"))):
    preview = open(os.path.join(data, "files/previews", theme["key"] + ".png"), "rb").read()
    files = {"theme.properties": "name={0}\ntitle={0}\n".format(theme["name"]).encode(),
             "icon.png": preview, "keyboard_preview.png": preview}
    with zipfile.ZipFile(os.path.join(data, "files/packs", theme["key"] + ".zip"), "w") as pack:
        for name, content in files.items():
            pack.writestr(zipfile.ZipInfo(name, (2020, 1, 1, 0, 0, 0)), content)

#version 300 es
uniform mat4 uMvpMatrix;
uniform mat4 uTexMatrix;
in vec4 aPosition;
in vec4 aTexCoord;
out vec2 vTexCoord;

void main() {
    gl_Position = uMvpMatrix * aPosition;
    vTexCoord = (uTexMatrix * aTexCoord).xy;
}
